/*
 * Opens other apps by building an Intent from a URI and starting it from the main activity's
 * context. Each method returns true when startActivity does not throw, and false on any exception,
 * such as when no app can handle the Intent. Three methods fill a fixed URI template with their
 * argument. 跳转浏览器 instead sends ACTION_VIEW for a given address to an explicitly named activity.
 */
package com.e4a.runtime.components.impl.android.u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4u7c7bu5e93;

import android.content.Intent;
import android.net.Uri;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;

public class u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4Impl extends ComponentImpl implements u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4 {

    // <summary>
    // 临时会话加群类库构造函数
    // </summary>
    public u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4Impl(ComponentContainer container) {
        super(container);
    }

    /**
     * Used as the URI scheme by 加入QQ群 and 显示资料卡; 临时QQ会话 writes its own scheme inline.
     */
    private String scheme = "mqqapi";

    // <summary>
    // 加入QQ群
    // </summary>
    // <param name="群号(String)">QQ群号</param>
    @Override
    public boolean 加入QQ群(String 群号) {
        Intent intent = new Intent();
        // 群号 is inserted as given and is not URL-encoded, so characters such as & would change the
        // query.
        intent.setData(Uri.parse(scheme + "://card/show_pslcard?src_type=internal&version=1&uin=" + 群号 + "&card_type=group&source=qrcode"));
        try {
            mainActivity.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // <summary>
    // 显示资料卡
    // </summary>
    // <param name="QQ(String)">QQ号</param>
    @Override
    public boolean 显示资料卡(String QQ) {
        Intent intent = new Intent();
        // The number is appended after the already-encoded "k%3D", inside the url parameter's
        // value.
        intent.setData(Uri.parse(scheme + "://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Fk%3D" + QQ));
        try {
            mainActivity.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // <summary>
    // 临时QQ会话
    // </summary>
    // <param name="QQ(String)">QQ号或企业帐号的QQ号</param>
    @Override
    public boolean 临时QQ会话(String QQ) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + QQ + "&version=1&src_type=web&web_src=null"));
        try {
            mainActivity.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // <summary>
    // 跳转浏览器
    // </summary>
    // <param name="支持(String)">支持的包名</param>
    // <param name="名字(String)">包名.MainActivity</param>
    // <param name="网址(String)">要打开的网址</param>
    @Override
    public boolean 跳转浏览器(String 支持, String 名字, String 网址) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(网址));
        // Names the target activity explicitly: 支持 is the package and 名字 the full class name. If
        // it is not installed, startActivity throws and the method returns false.
        intent.setClassName(支持, 名字);
        try {
            mainActivity.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
