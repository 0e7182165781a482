package com.e4a.runtime.components.impl.android.u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4u7c7bu5e93;

import com.e4a.runtime.annotations.SimpleComponent;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.annotations.UsesPermissions;
import com.e4a.runtime.components.Component;

// <summary>
// 临时会话加群类库组件
// </summary>
@SimpleComponent
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET")
public interface u96f6u67d2_u4e34u65f6u4f1au8bddu52a0u7fa4 extends Component {

    // <summary>
    // 临时QQ会话
    // </summary>
    // <param name="QQ(String)">QQ号或企业帐号的QQ号</param>
    @SimpleFunction
    public boolean 临时QQ会话(String QQ);

    // <summary>
    // 加入QQ群
    // </summary>
    // <param name="群号(String)">QQ群号</param>
    @SimpleFunction
    public boolean 加入QQ群(String 群号);

    // <summary>
    // 显示资料卡
    // </summary>
    // <param name="QQ(String)">QQ号</param>
    @SimpleFunction
    public boolean 显示资料卡(String QQ);

    // <summary>
    // 跳转浏览器
    // </summary>
    // <param name="支持(String)">支持的包名</param>
    // <param name="名字(String)">包名.MainActivity</param>
    // <param name="网址(String)">要打开的网址</param>
    @SimpleFunction
    public boolean 跳转浏览器(String 支持, String 名字, String 网址);
}
