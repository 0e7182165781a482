package com.e4a.runtime.components.impl.android.fileaccess;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.e4a.runtime.android.mainActivity;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.components.ComponentContainer;
import com.e4a.runtime.components.impl.ComponentImpl;
import com.e4a.runtime.u6587u4ef6u64cdu4f5c;
import com.e4a.runtime.u6587u672cu64cdu4f5c;
import com.e4a.runtime.u8f6cu6362u64cdu4f5c;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own: each method fetches the activity through mainActivity.getContext() on
 * every call. Implementing the result listener is what lets the picker launched by the permission
 * methods hand its answer back to onActivityResult.
 */
public class u5fe7u6101_u6587u4ef6u64cdu4f5cImpl extends ComponentImpl implements u5fe7u6101_u6587u4ef6u64cdu4f5c
        , mainActivity.OnActivityResultListener {
    
    /**
     * Registering in the constructor is what routes activity results to onActivityResult below;
     * the two permission methods rely on it for request code 11.
     */
    public u5fe7u6101_u6587u4ef6u64cdu4f5cImpl(ComponentContainer container) {
        super(container);
        mainActivity.getContext().addOnActivityResultListener(this);

    }


    /**
     * Dispatches on what the path is. A missing path returns false before anything else, a regular
     * file goes to 删除单个文件, and anything else that exists, such as a directory, goes to the
     * recursive 删除文件夹. The result is whatever the chosen method returns.
     */
    @Override
    public boolean 删除文件(String fileName) {
        File file = new File(fileName);
        // 如果文件不存在(无论文件还是目录)
        if (!file.exists()) {
            System.out.println("删除文件失败:" + fileName + "不存在！");
            return false;
        } else {
            if (file.isFile())
                return 删除单个文件(fileName);
            else
                return 删除文件夹(fileName);
        }
    }
    /**
     * Finds mounted FAT volumes by reading the kernel mount table at /proc/mounts line by line and
     * keeping each line that contains "vfat", with a "\n" in front. It then hands the joined text,
     * with the markers "/mnt" and " vfat", to 取指定文本 and puts "/mnt" before each returned piece.
     * Read errors are printed, and whatever was collected before the error is still processed.
     */
    @Override
    public String[] 获取U盘路径(){
        String res="";
        File fileLoad = new File("/proc/mounts");
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileLoad);
            // The mount table is decoded as GBK. The reader chain wraps inputStream, so closing
            // inputStream in the finally block is what releases the file.
            InputStreamReader inputReader = new InputStreamReader(inputStream, "GBK");
            BufferedReader bufferReader = new BufferedReader(inputReader);
            // 读取文件中的一整行记录
            String line = null;
            while((line = bufferReader.readLine()) != null) {

                // The test is a plain substring match anywhere in the line, so the filesystem
                // field is not parsed on its own; picking out the path is left to 取指定文本.
                if(line.contains("vfat")){
                    res=res + "\n"+line;
                }

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭文件流
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        String[] resarray=u6587u672cu64cdu4f5c.取指定文本(res, "/mnt" ," vfat");
        // No matching piece gives null rather than an empty array, so callers must check for null
        // before iterating.
        if(resarray.length==0){
            return null;
        }
        // Prefixes each piece in place, for example a piece "/usb" becomes "/mnt/usb".
        for (int i = 0; i < resarray.length; i++) {
            resarray[i] = "/mnt" + resarray[i];
        }

        return resarray;



    }
    /**
     * Deletes only a regular file. A directory or a missing path takes the else branch and returns
     * false with the "不存在" message, so directories must go through 删除文件夹. Each outcome is also
     * printed to standard output.
     */
    @Override
    public boolean 删除单个文件(String fileName) {
        File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                System.out.println("删除单个文件" + fileName + "成功！");
                return true;
            } else {
                System.out.println("删除单个文件" + fileName + "失败！");
                return false;
            }
        } else {
            System.out.println("删除单个文件失败：" + fileName + "不存在！");
            return false;
        }
    }


    /**
     * Deletes a directory tree depth first. Every child file goes through 删除单个文件 and every child
     * directory through a recursive call, and the directory itself is deleted only after all
     * children are gone. Deletion stops at the first failure, so a partly emptied tree can remain
     * and false is returned.
     */
    @Override
    public boolean 删除文件夹(String fileName) {
        //如果fileName不以文件分隔符结尾，自动添加文件分隔符
        if (!fileName.endsWith(File.separator)) {
            // The separator only affects the printed path: java.io.File normalises a trailing
            // separator away, so the checks below see the same directory either way.
            fileName = fileName + File.separator;
        }
        File file = new File(fileName);
        // A path that exists but is a regular file is rejected here with the same "不存在" message as
        // a missing one.
        if (!file.exists() || (!file.isDirectory())) {
            System.out.println("删除目录失败："+fileName+"不存在！");
            return false;
        }
            boolean flag = true;
            // 删除文件夹中的所有文件包括子目录
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                /*fileName获取文件夹对应绝对路径，且以 \ 结尾，此处files[i]获取子文件名，
                 * 与fileName拼接删除所有子文件；如果是子文件夹，会对fileName检查是否以 /结尾，
                 * 添加后再次对子文件夹递归。
                 * */

                // 删除子文件
                if (files[i].isFile()) {
                    // Children are addressed by absolute path, so recursion works whatever form
                    // fileName had. A failure sets flag to false and breaks out of the loop,
                    // skipping the remaining siblings.
                    flag = 删除单个文件(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                } // 删除子目录
                else if (files[i].isDirectory()) {
                    flag = 删除文件夹(files[i].getAbsolutePath());
                    if (!flag)
                        break;
                }
            }
            // The directory itself is kept when any child could not be removed, because
            // File.delete cannot remove a directory that still has entries.
            if (!flag){
                System.out.println("删除目录失败！");
                return false;
            }


            // 删除当前目录
            if (file.delete()) {
                System.out.println("删除目录" + fileName + "成功！");
                return true;
            } else {
                return false;
            }
    }

    /**
     * Resolves fileName against the app's private files directory, so "a/b.txt" means
     * getFilesDir()/a/b.txt; the variant that takes a full path is 文件是否存在_内部存储.
     */
    @Override
    public boolean 文件是否存在_私有目录(String fileName) {
        mainActivity act = mainActivity.getContext();
        File file = new File(act.getFilesDir(), fileName);
        return file.exists();
    }

    /**
     * Takes fullpath exactly as given; a relative path resolves against the process working
     * directory.
     */
    @Override
    public boolean 文件是否存在_内部存储(String fullpath) {
        File file = new File(fullpath);
        return file.exists();
    }

    @Override
    public String 取私有目录路径() {
        return mainActivity.getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * Writes data into the private files directory through openFileOutput with MODE_PRIVATE, which
     * replaces any earlier content of that file. success turns true only after write returns, so a
     * failure in opening or writing yields false; the stream is still closed in finally.
     */
    @Override
    public boolean 存储文本数据_私有目录(String fileName, String data) {
        Context context = mainActivity.getContext();
        boolean success = false;
        FileOutputStream output = null;
        try {
            output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes with no argument uses the default charset, which on Android is UTF-8,
            // matching the UTF-8 decoding in 读取文本数据_私有目录.
            output.write(data.getBytes());
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }
    //把Android/data下的路径转换为SAF文档Uri
    public Uri pathToUri(String path) {
        // Turns a filesystem path under Android/data into a document URI inside the Android/data
        // tree. The prefix is removed, then each non-empty segment is appended after an encoded
        // slash %2F. For example, "/storage/emulated/0/Android/data/pkg/files" becomes
        // ".../tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata%2Fpkg%2Ffiles".
        // replaceAll takes a regular expression and removes every occurrence, not only a leading
        // one.
        path = path.replaceAll("/storage/emulated/0/Android/data", "");
        String[] split = path.split("/");
        String result = "content://com.android.externalstorage.documents/" +
                "tree/primary%3AAndroid%2Fdata/" +
                "document/primary%3AAndroid%2Fdata";
        StringBuilder builder = new StringBuilder(result);
        for (String str : split) {
            // Leading, trailing or doubled slashes produce empty segments, which are skipped so
            // that no "%2F%2F" appears in the URI.
            if (str.length() == 0)
                continue;
            builder.append("%2F").append(str);
        }
        return Uri.parse(builder.toString());
    }

    @Override
    @SimpleFunction
    public void data_创建目录(String dir, String name) {
        // Addresses dir by appending it to the tree part of the URI, with each "/" encoded as %2F,
        // so dir is expected to start with "/". For example, "/pkg/files" gives
        // "...primary%3AAndroid%2Fdata%2Fpkg%2Ffiles", while "pkg" would run into the previous
        // segment as "datapkg". fromTreeUri then uses that folder as the root.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));

        // createDirectory returns the new DocumentFile or null, but the result is not kept, so the
        // caller learns nothing about whether the folder was made.
        DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).createDirectory(name);
    }
    @Override
    @SimpleFunction
    public void data_创建文件(String dir,String name,String type){
        // Uses the same URI rule as data_创建目录. type is the MIME type and name the display name
        // handed to createFile, and the document is created empty.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));

        DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).createFile(type,name);
    }
    @Override
    public void data_申请data访问权限(){
        // Builds the picker's starting location from the Android/data tree URI. EXTRA_INITIAL_URI
        // is only a hint to the system picker; the actual grant comes back through
        // onActivityResult under request code 11.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        Uri initialUri=DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).getUri();

        Intent it = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        // Asks for read, write, persistable and prefix grants together, so the chosen tree and
        // everything below it can be kept across restarts.
        it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        it.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri); // 请求/Android/data文件夹访问权限，

        // Request code 11 must stay equal to the case in onActivityResult; otherwise the returned
        // tree is never made persistable.
        mainActivity.getContext().startActivityForResult(it, 11);


    }
    @Override
    public void data_申请data访问权限2(String path) {
        // Same as data_申请data访问权限, but the picker starts at a subfolder: path follows the same
        // "/"-to-%2F rule, so "/pkg" points it at Android/data/pkg.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+ path.replaceAll("/", "%2F"));
        Uri initialUri=DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).getUri();

        Intent it = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        it.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri); // 请求/Android/data文件夹访问权限，

        mainActivity.getContext().startActivityForResult(it, 11);
    }
    @Override
    @SimpleFunction
    public boolean data_删除文件(String dir,String name){
        // Only direct children of the folder addressed by dir are searched, because findFile does
        // not descend into subfolders, so name must be a plain name without slashes.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));
       // A missing name makes findFile return null, and that gives false.
       DocumentFile file = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).findFile(name);
       return file != null && file.delete();//删除文件

    }
    /**
     * Handles the picker result started by the two permission methods: the returned tree URI is
     * made persistable so the data_ methods keep access later. Other request codes fall through
     * without any action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:/*主动申请data文件夹访问权限*/
                // takePersistableUriPermission exists from KITKAT on, so the version check guards
                // the call; on older versions the result is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    try {
                        Uri uri = data.getData();
                        // A picker closed without a choice carries no URI, so nothing is taken.
                        if (uri == null) {
                            return;
                        }
                        // takeFlags keeps the read bit only when the returned Intent carries it
                        // and always adds the write bit. If the grant does not cover the requested
                        // bits, takePersistableUriPermission throws and the catch only prints the
                        // exception.
                        final int takeFlags = (data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                        mainActivity.getContext().getContentResolver().takePersistableUriPermission(uri, takeFlags);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                break;
        }

    }

    @Override
    @SimpleFunction
    public boolean data_目录是否可读(String dir){
        // Checks readability of the folder addressed by the appended-URI form. Unlike most methods
        // here it has no try, so an exception reaches the caller.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));
        return DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).canRead();

    }
    @Override
    @SimpleFunction

    public boolean data_目录是否可写(String dir){
        // Uses the same URI form as data_目录是否可读 and reports canWrite; the variant that walks the
        // path segment by segment is data_目录是否可写2.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));
        return DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).canWrite();

    }
    @Override
    @SimpleFunction
    public boolean data_文件是否存在(String dir,String name){
        // Returns true only when a child called name exists directly under dir. findFile gives
        // null for a missing name, calling exists on it throws, and the catch turns that into
        // false.
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));

            return DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).findFile(name).exists();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Writes the whole array and closes out, both on success and after an IOException. This method
     * takes over the stream, so callers pass a freshly opened one and must not use it afterwards.
     */
    public void doDataOutput2(byte[] bytes, OutputStream out) {
        try {
            out.write(bytes, 0, bytes.length);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    //支持Android输出路径为Android/data下,通过SAF访问框架写出字节文件
    @Override
    @SimpleFunction
    public void data_写出字节文件(String dir,String name,String type,byte[] bytes){
        try {
            // Logs the computed tree URI under the tag "data操作" before it is parsed, so a wrong
            // dir shows up in the log.
            Log.e("data操作", "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));
            DocumentFile dataroot=DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);
            // Reuses the existing document when data_文件是否存在 finds one, since it builds the same
            // URI; otherwise it creates one with type and name. createFile returns null on
            // failure, and getUri on the next line then lands in the catch.
            DocumentFile dfile = data_文件是否存在(dir, name)?dataroot.findFile(name):dataroot.createFile(type, name);
            // Mode "wt" truncates, so writing a shorter array over an existing file leaves none of
            // the old bytes at its end.
            doDataOutput2(bytes, mainActivity.getContext().getContentResolver().openOutputStream(dfile.getUri(), "wt"));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies one SAF document to a plain filesystem path. Input comes from the content resolver,
     * and output comes from FileOutputStream, which creates or overwrites target. Returns true
     * once both streams are closed; any exception is printed and yields false.
     */
    public boolean copyDocumentToFile(DocumentFile source,String fname,String target){
        InputStream input = null;            //输入字节流
        FileOutputStream out = null;        //输出字节流
        try {
            input = mainActivity.getContext().getContentResolver().openInputStream(source.getUri());         //取得读取源文件的输入流
            byte[] buf = new byte[input.available()];               //创建byte类型的数组
            out = new FileOutputStream(target);         //创建输出字节流的对象

            int len;

            //边读边写到目标文件
            while ((len = input.read(buf)) > 0){
                out.write(buf, 0, len);
            }
            input.close();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies a file out of Android/data. The source is located under srcdir with the appended-URI
     * form and checked first with data_文件是否存在, then streamed to the plain path targetfile, which
     * is created or overwritten. A missing source returns false without touching targetfile.
     */
    @Override
    @SimpleFunction
    public boolean data_复制文件2(String srcdir, String fname, String targetfile) {
        if(data_文件是否存在(srcdir,fname)) {
            try {
                Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + srcdir.replaceAll("/", "%2F"));
                DocumentFile dfile = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).findFile(fname);
                InputStream is = mainActivity.getContext().getContentResolver().openInputStream(dfile.getUri());
                byte[] inBuffer_o = new byte[is.available()];

                FileOutputStream out = new FileOutputStream(targetfile);
                int bytes_read = 0;
                while ((bytes_read = is.read(inBuffer_o)) > 0)
                {
                    out.write(inBuffer_o, 0, bytes_read);
                }
                //6.关闭流
                is.close();
                out.close();
                return true;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;

    }
    // 按目录逐级查找并复制文件
    @Override
    @SimpleFunction
    public boolean data_复制文件4(String srcdir, String fname, String targetfile) {
        // Does the same copy as data_复制文件2, but reaches the source folder by walking from the
        // Android/data root one segment at a time with getChildDirectory, skipping empty pieces. A
        // missing level makes folder null, the next call throws, and false is returned.
        try {

            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);
            String[] pathArray= u6587u672cu64cdu4f5c.分割文本(srcdir,"/");

            for(int i=0;i<pathArray.length;i++){
                if(!pathArray[i].equals("")){
                    folder=getChildDirectory(folder,pathArray[i]);
                }
            }

            DocumentFile file=folder.findFile(fname);
            InputStream is = mainActivity.getContext().getContentResolver().openInputStream(file.getUri());
            byte[] inBuffer_o = new byte[is.available()];

            FileOutputStream out = new FileOutputStream(targetfile);
            int bytes_read = 0;
            while ((bytes_read = is.read(inBuffer_o)) > 0)
            {
                out.write(inBuffer_o, 0, bytes_read);
            }
            //6.关闭流
            is.close();
            out.close();
            return true;

        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }
    // 分拆复制文件功能
    //需要初步判断文件是否存在
    public boolean data_复制文件x(String srcdir, String fname, String targetfile) {
        // Logs the three arguments, then checks the source with data_文件是否存在, so the copy starts
        // only when the appended-URI lookup finds the file.
        com.e4a.runtime.Log.调试输出("源码目录:"+srcdir+"原文件名:"+fname+"目标:"+targetfile);

        if(data_文件是否存在(srcdir,fname)) {
            try {
                Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);
                String[] pathArray = u6587u672cu64cdu4f5c.分割文本(srcdir, "/");

                for (int i = 0; i < pathArray.length; i++) {
                    if (!pathArray[i].equals("")) {
                        // Each level the walk does not see as a directory is created. Because the
                        // check above already found the file, creation matters only when the walk
                        // and the appended-URI lookup disagree about a level.
                        DocumentFile child = findChildDirectoryOrNull(folder, pathArray[i]);
                        if (child==null){
                            folder = folder.createDirectory(pathArray[i]);
                        }else{
                            folder=child;
                        }
                    }
                }


                DocumentFile file = folder.findFile(fname);
                // Logs the name of the document found; a null file throws here and ends in the
                // catch, which logs the error text.
                com.e4a.runtime.Log.调试输出(file.getName());

                InputStream is = mainActivity.getContext().getContentResolver().openInputStream(file.getUri());
                byte[] inBuffer_o = new byte[is.available()];

                FileOutputStream out = new FileOutputStream(targetfile);
                int bytes_read = 0;
                while ((bytes_read = is.read(inBuffer_o)) > 0) {
                    out.write(inBuffer_o, 0, bytes_read);
                }
                //6.关闭流
                is.close();
                out.close();
                return true;
            }  catch (Exception e) {
                com.e4a.runtime.Log.调试输出("错误"+e.toString());
                e.printStackTrace();
            }
        }
        return false;
    }
    //支持Android输出路径为Android/data下,SAF访问框架复制文件
    @Override
    @SimpleFunction
    public boolean data_复制文件(String srcfile,String dir,String name,String type){
            // Copies a plain file into Android/data: the source is read with FileInputStream and
            // written through SAF into the folder addressed by dir with the appended-URI form.
            // Returns false when srcfile does not exist or any step throws.
            if (new File(srcfile).exists()) {
                try {
                    InputStream is = new FileInputStream(srcfile);
                    byte[] inBuffer_o = new byte[is.available()];

                    //3 创建一个文档树对象
                    Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+ dir.replaceAll("/", "%2F"));
                    DocumentFile dataroot=DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);
                    //4 找到或创建要写入的文件对象
                    DocumentFile dfile = data_文件是否存在(dir, name)?dataroot.findFile(name):dataroot.createFile(type, name);
                    //5 创建输出流
                    OutputStream os = mainActivity.getContext().getContentResolver().openOutputStream(dfile.getUri(), "wt");
                    // The output was opened in "wt" mode, so an existing document with that name
                    // is truncated before these writes.
                    int bytes_read = 0;
                    while ((bytes_read = is.read(inBuffer_o)) > 0)
                    {
                        os.write(inBuffer_o, 0, bytes_read);
                    }
//6.关闭流
                    is.close();
                    os.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        return false;//文件不存在也返回失败
    }
    //SAF复制整个目录
    @Override
    @SimpleFunction
    public void data_复制目录2(String srcdir,String dstdir){
        // Copies a folder out of Android/data into a plain directory. The walk uses
        // findChildDirectoryOrSelf, so a segment that is not found leaves folder where it was:
        // srcdir "/pkg/missing" copies the contents of pkg instead of failing.
        Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
        DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);
        String[] pathArray = u6587u672cu64cdu4f5c.分割文本(srcdir, "/");

        for (int i = 0; i < pathArray.length; i++) {
            if (!pathArray[i].equals("")) {
                folder = findChildDirectoryOrSelf(folder, pathArray[i]);
            }
        }

        // Only the contents of the folder reached are copied, not the folder itself.
        DocumentFile[] src_file_list=folder.listFiles();
        for (int i = 0; i < src_file_list.length; i++){
            if (src_file_list[i].isDirectory()){
                // Destination paths are built by plain concatenation, so dstdir must end with "/":
                // dstdir "/sdcard/out/" and child "a" give "/sdcard/out/a". The plain directory is
                // created before recursing so the files inside it have a place to go.
                u6587u4ef6u64cdu4f5c.创建目录(dstdir+src_file_list[i].getName());
                copyDocumentDirectory(dstdir+src_file_list[i].getName()+"/",src_file_list[i]);
            }else {
                copyDocumentToFile(src_file_list[i],src_file_list[i].getName(),dstdir+src_file_list[i].getName());
            }

        }

    }
    //SAF复制整个目录
    @Override
    @SimpleFunction
    public void data_复制目录(String srcdir,String dstdir){
        // Copies a plain directory tree into Android/data. Entries come from 读取子文件1 as absolute
        // paths; directories are recreated through createDirectoryTree before recursing into them,
        // and files go through data_c. An unreadable srcdir, or one that is not a directory, gives
        // null, and the method returns without doing anything.
        String[] src_file_list= 读取子文件1(srcdir);
        if(src_file_list==null){
            return;
        }
        for(int i=0;i<src_file_list.length;i++){
            if (u6587u4ef6u64cdu4f5c.是否为目录(src_file_list[i])){
                // The relative part comes from 子文本替换 applied to the entry path with srcdir and an
                // empty string, and createDirectoryTree combines it with dstdir. dstdir is
                // therefore a path inside Android/data, not a filesystem path.
                createDirectoryTree(u6587u672cu64cdu4f5c.子文本替换(src_file_list[i],srcdir,""),getFileName(src_file_list[i]),dstdir);
                // Order matters: the folder is created first, because data_c and
                // createDirectoryTree walk with getChildDirectory, which gives null for a level
                // that does not exist yet.
                copyDirectoryRecursive(srcdir,dstdir,src_file_list[i]);
            }else{
                // Files are created with the MIME string "application/" and the plain file name as
                // display name.
                data_c(src_file_list[i],dstdir+u6587u672cu64cdu4f5c.子文本替换(src_file_list[i],srcdir,""),new File(src_file_list[i]).getName(),"application/");
            }

        }


    }
    /**
     * Returns the last segment of path; for example, "/a/b/c.txt" gives "c.txt".
     */
    String getFileName(String path){
        return new File(path).getName();
    }
    //复制SAF目录下的所有文件到普通目录
    void copyDocumentDirectory(String dstdir, DocumentFile src_folder){
        // Recursive step of data_复制目录2, running the same loop on a DocumentFile. At each level
        // dstdir is extended by the child name and "/", so the next level's concatenation stays
        // correct. The boolean from copyDocumentToFile is not checked, so the walk continues past
        // a file that failed to copy.
        DocumentFile[] src_file_list=src_folder.listFiles();
        for (int i = 0; i < src_file_list.length; i++){
            if (src_file_list[i].isDirectory()){
                u6587u4ef6u64cdu4f5c.创建目录(dstdir+src_file_list[i].getName());
                copyDocumentDirectory(dstdir+src_file_list[i].getName()+"/",src_file_list[i]);
            }else {
                copyDocumentToFile(src_file_list[i],src_file_list[i].getName(),dstdir+src_file_list[i].getName());
            }

        }
    }
    /**
     * Recursive step of data_复制目录. srcroot and dstroot stay fixed through the recursion while
     * target_dir moves down, so every relative destination is computed from the top-level source
     * root, not from the current directory.
     */
    void copyDirectoryRecursive(String srcroot,String dstroot,String target_dir){
        String[] src_file_list= 读取子文件1(target_dir);
        if(src_file_list==null){
            return;
        }
        for (int i = 0; i < src_file_list.length; i++){
            if (u6587u4ef6u64cdu4f5c.是否为目录(src_file_list[i])){
                createDirectoryTree(u6587u672cu64cdu4f5c.子文本替换(src_file_list[i],srcroot,""),getFileName(src_file_list[i]),dstroot);
                copyDirectoryRecursive(srcroot,dstroot,src_file_list[i]);
            }else {
                data_c(src_file_list[i],dstroot+u6587u672cu64cdu4f5c.子文本替换(src_file_list[i],srcroot,""),new File(src_file_list[i]).getName(),"application/");
            }
        }
    }
    /**
     * A variant of the loop above. Subdirectories are handed straight to copyDirectoryRecursive
     * without being created first, and file destinations come from 子文本替换 on the entry path with
     * dstroot and "/".
     */
    void copyDirectoryFlat(String srcroot,String dstroot,String target_dir){
        String[] src_file_list= 读取子文件1(target_dir);
        if(src_file_list==null){
            return;
        }
        for(int i=0;i<src_file_list.length;i++){
            if (u6587u4ef6u64cdu4f5c.是否为目录(src_file_list[i])){
                copyDirectoryRecursive(srcroot,dstroot,src_file_list[i]);
            }else{
                data_c(src_file_list[i],u6587u672cu64cdu4f5c.子文本替换(src_file_list[i],dstroot,"/"),new File(src_file_list[i]).getName(),"application/");
            }
        }

    }


    /**
     * Lists the direct children of a plain directory as absolute paths; it does not recurse. An
     * empty directory gives an empty array. A missing path, a regular file or an I/O error makes
     * listFiles return null, which is logged and returned as null.
     */
    @SimpleFunction
    public static String[] 读取子文件1(String src_Path){
        File fullpath= new File(src_Path);
        File[] src_file_list=fullpath.listFiles();
        if(src_file_list==null){
            Log.e("error", "空目录");
            return null;
        }

        List<String> fileList = new ArrayList<String>();
        for (int i = 0; i < src_file_list.length; i++) {
            fileList.add(src_file_list[i].getAbsolutePath());
        }
        String[] array = new String[fileList.size()];
        fileList.toArray(array);
        return array;
    }
    //复制外部存储内的文件到Android data目录

    @SimpleFunction
    public boolean data_c(String srcfile,String dstfile,String name,String type){

        // Finds the target folder inside Android/data by passing dstfile and name through 子文本替换,
        // then walking each non-empty piece with getChildDirectory. Every level must therefore
        // already exist: a missing one ends in the catch and returns false. The source must exist
        // as a plain file.
        String dir=u6587u672cu64cdu4f5c.子文本替换(dstfile,name,"");
        if (new File(srcfile).exists()) {
            try {
                InputStream is = new FileInputStream(srcfile);
                byte[] inBuffer_o = new byte[is.available()];

                //获取/Android/data文件夹
                Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
                DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);
                //按路径找到目录位置
                String[] pathArray = u6587u672cu64cdu4f5c.分割文本(dir, "/");
                for (int i = 0; i < pathArray.length; i++) {
                    if (!pathArray[i].equals("")) {
                        folder = getChildDirectory(folder, pathArray[i]);
                    }
                }

                // Reuses an existing child document with that name, found through childExists, or
                // creates one with type. The next line opens it with "wt", so old content is
                // truncated.
                DocumentFile dfile = childExists(folder, name)?folder.findFile(name):folder.createFile(type, name);
                OutputStream os = mainActivity.getContext().getContentResolver().openOutputStream(dfile.getUri(), "wt");
                int bytes_read = 0;
                while ((bytes_read = is.read(inBuffer_o)) > 0)
                {
                    os.write(inBuffer_o, 0, bytes_read);
                }
//6.关闭流
                is.close();
                os.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;//文件不存在也返回失败


    }

    /**
     * Creates the single folder name inside Android/data. The walk path is target+path passed
     * through 子文本替换 with name and an empty string, so the walk ends at the parent folder. Errors
     * are printed and nothing is returned.
     */
    void createDirectoryTree(String path,String name,String target){

        try {
            //获取/Android/data文件夹
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray = u6587u672cu64cdu4f5c.分割文本(u6587u672cu64cdu4f5c.子文本替换(target+path,name,""), "/");

            for (int i = 0; i < pathArray.length; i++) {
                if (!pathArray[i].equals("")) {
                    folder = getChildDirectory(folder, pathArray[i]);
                }
            }


            // Only the last level is created. A missing intermediate folder makes folder null,
            // and the exception is caught with nothing created. findFile also matches a file, so a
            // file with that name prevents the folder from being created.
            if (folder.findFile(name)==null){
                folder.createDirectory(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether dir has a direct child called name. findFile gives null when none exists and
     * exists() on it throws, so a missing name prints a stack trace before returning false. A null
     * dir ends the same way.
     */
    boolean childExists(DocumentFile dir,String name){

        try {
            return dir.findFile(name).exists();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    @SimpleFunction
    public void data_写出字节文件2(String dir,String filename,String type,byte[] bytes){
        // Writes bytes into an existing folder path under Android/data. The walk does not create
        // levels, so a missing one leads to the catch and nothing is written. The document is
        // reused when present and otherwise created with type.
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray= u6587u672cu64cdu4f5c.分割文本(dir,"/");

            for(int i=0;i<pathArray.length;i++){
                if(!pathArray[i].equals("")){
                    folder=getChildDirectory(folder,pathArray[i]);
                }
            }

         DocumentFile dfile = childExists(folder, filename)?folder.findFile(filename):folder.createFile(type, filename);
         // doDataOutput2 takes over the stream opened here and closes it.
         doDataOutput2(bytes,mainActivity.getContext().getContentResolver().openOutputStream(dfile.getUri(), "wt"));

        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    @SimpleFunction
    public void data_写出字节文件3(String dir,String filename,String type,byte[] bytes){
        // Same as data_写出字节文件2, except that missing folder levels are created on the way: for a
        // fresh path "/pkg/a/b", a and then b are made before the file is written. If
        // createDirectory fails it returns null, and the next step ends in the catch.
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray= u6587u672cu64cdu4f5c.分割文本(dir,"/");

            for(int i=0;i<pathArray.length;i++){
                if(!pathArray[i].equals("")){
                    DocumentFile child = findChildDirectoryOrNull(folder, pathArray[i]);
                    if (child==null){
                        folder = folder.createDirectory(pathArray[i]);
                    }else{
                        folder=child;
                    }
                }
            }

            DocumentFile dfile = childExists(folder, filename)?folder.findFile(filename):folder.createFile(type, filename);
            doDataOutput2(bytes,mainActivity.getContext().getContentResolver().openOutputStream(dfile.getUri(), "wt"));

        }catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    @SimpleFunction
    public boolean data_删除文件2(String dir,String filename){
       // Walks dir from the Android/data root, creating any missing level, then deletes the child
       // filename. Because levels are created before the lookup, a path that did not exist leaves
       // new empty folders behind, and the method still returns false when filename is absent.
       try {
           Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
           DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

           String[] pathArray = u6587u672cu64cdu4f5c.分割文本(dir, "/");

           for (int i = 0; i < pathArray.length; i++) {
               if (!pathArray[i].equals("")) {
                   DocumentFile child = findChildDirectoryOrNull(folder, pathArray[i]);
                   if (child == null) {
                       folder = folder.createDirectory(pathArray[i]);
                   } else {
                       folder = child;
                   }
               }
           }
           // findFile gives null for an absent name; calling delete on it throws, and the catch
           // returns false.
           return folder.findFile(filename).delete();
       }catch (Exception e) {
           e.printStackTrace();
       }
        return false;
    }

    @Override
    @SimpleFunction
    public String data_读入文本文件2(String dir,String filename,String charset)
    {
        // Walks dir with getChildDirectory, reads filename fully into byteout and decodes it with
        // charset. Any failure, including an unknown charset name, is printed and yields the empty
        // string rather than null, so an empty file and an error look the same to callers.
        String text = "";
        InputStream in = null;
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray= u6587u672cu64cdu4f5c.分割文本(dir,"/");

            for(int i=0;i<pathArray.length;i++){
                if(!pathArray[i].equals("")){
                    folder=getChildDirectory(folder,pathArray[i]);
                }
            }


            DocumentFile file=folder.findFile(filename);
            in=mainActivity.getContext().getContentResolver().openInputStream(file.getUri());
            byte[] temp = new byte[in.available()];
            int bytes_read = 0;
            //6.开始读取文件
            while ((bytes_read = in.read(temp)) > 0)
            {
                byteout.write(temp, 0, bytes_read);
            }
            //7.关闭流
            in.close();
            byteout.close();
            //8.把字节数组转换为字符串
            text = byteout.toString(charset);
            //9.返回最后的结果
            return text;
        }
        catch (Exception e) {
            e.printStackTrace();
            if(in!=null) {
                try {
                    in.close();
                    byteout.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return text;
    }
    @Override
    @SimpleFunction
    public boolean data_目录是否可写2(String dir){
        // Returns canWrite of the folder reached by walking dir from the Android/data root; a
        // missing level ends in the catch and returns false.
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray= u6587u672cu64cdu4f5c.分割文本(dir,"/");

            for(int i=0;i<pathArray.length;i++){
                if(!pathArray[i].equals("")){
                    folder=getChildDirectory(folder,pathArray[i]);
                }
            }
            return folder.canWrite();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    @SimpleFunction
    public byte[] data_读入字节文件2(String dir,String filename)
    {
        // Walking form of data_读入字节文件: reads filename under dir into memory and returns its bytes.
        // On error it returns result, which is null if the failure came before the buffer was
        // allocated and that buffer otherwise.
        byte[] result = null;
        InputStream in = null;
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray= u6587u672cu64cdu4f5c.分割文本(dir,"/");

            for(int i=0;i<pathArray.length;i++){
                if(!pathArray[i].equals("")){
                    folder=getChildDirectory(folder,pathArray[i]);
                }
            }


            DocumentFile file=folder.findFile(filename);
            in=mainActivity.getContext().getContentResolver().openInputStream(file.getUri());
            byte[] temp = new byte[in.available()];
            // 读取出错时返回已读入的缓冲区
            result = temp;

            int bytes_read = 0;
            //6.开始读取文件
            while ((bytes_read = in.read(temp)) > 0)
            {
                byteout.write(temp, 0, bytes_read);
            }
            //7.关闭流
            in.close();
            byteout.close();

            return byteout.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
            if(in!=null) {
                try {
                    in.close();
                    byteout.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }
    //从父级目录中查找子级文件，这样可以知道存在与否，返回空代表不存在
    DocumentFile findChildDirectoryOrNull(DocumentFile src_dir,String name){

        // Returns the child folder called name, or null in four cases: src_dir is null, no child
        // matches, the match is a file, or listing throws. Matching uses exact, case-sensitive
        // equality on display names and scans every child, so each level costs one full listing.
        if(src_dir==null){
            return null;
        }
        try {
            DocumentFile []children=src_dir.listFiles();
            for(int i=0;i<children.length;i++){
                if(children[i].getName().equals(name)){
                    if(children[i].isDirectory()){
                        return children[i];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    //查找是否有匹配下级目录的名字，如果未找到就返回现在的目录
    DocumentFile findChildDirectoryOrSelf(DocumentFile src_dir,String name){

        // Works like findChildDirectoryOrNull, but a missing or non-folder match returns src_dir
        // itself. A walk using it therefore never becomes null once started; it stays at the
        // deepest level it found.
        if(src_dir==null){
            return null;
        }
        try {
            DocumentFile []children=src_dir.listFiles();
            for(int i=0;i<children.length;i++){
                if(children[i].getName().equals(name)){
                    if(children[i].isDirectory()){
                        return children[i];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return src_dir;
    }
    /**
     * Uses the same matching as findChildDirectoryOrNull but has no try, so listing errors
     * propagate; every caller here runs its walk inside its own try. A null parent returns null,
     * so one missing level keeps a walk at null until a member call on it throws.
     */
    DocumentFile getChildDirectory(DocumentFile parent,String name){
        if(parent==null){
            return null;
        }
        DocumentFile[] children = parent.listFiles();

        for(int j=0;j<children.length;j++){
            if(children[j].getName().equals(name)){
                if(children[j].isDirectory()){
                    return children[j];
                }
            }
        }
        return null;
    }
    @Override
    @SimpleFunction
    public byte[] data_读入字节文件(String dir,String filename)
    {
        // Appended-URI form of data_读入字节文件2: the folder is addressed by dir with "/" encoded as
        // %2F. The same error rule applies, returning null or the already allocated buffer.
        byte[] result = null;
        InputStream in = null;
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+ dir.replaceAll("/", "%2F"));
            DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).findFile(filename);
            in=mainActivity.getContext().getContentResolver().openInputStream(file.getUri());
            byte[] temp = new byte[in.available()];
            // 读取出错时返回已读入的缓冲区
            result = temp;

            int bytes_read = 0;
            //6.开始读取文件
            while ((bytes_read = in.read(temp)) > 0)
            {
                byteout.write(temp, 0, bytes_read);
            }
            //7.关闭流
            in.close();
            byteout.close();
            //9.返回最后的结果
            return byteout.toByteArray();
        }
        catch (Exception e) {
            e.printStackTrace();
            if(in!=null) {
                try {
                    in.close();
                    byteout.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }
    @Override
    @SimpleFunction
    public String data_读入文本文件(String dir,String filename,String charset)
    {
        // Appended-URI form of data_读入文本文件2; as there, errors give the empty string.
        String text = "";
        InputStream in = null;
        ByteArrayOutputStream byteout = new ByteArrayOutputStream();
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"+ dir.replaceAll("/", "%2F"));
            DocumentFile file=DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri).findFile(filename);
            in=mainActivity.getContext().getContentResolver().openInputStream(file.getUri());
            byte[] temp = new byte[in.available()];
            int bytes_read = 0;
            //6.开始读取文件
            while ((bytes_read = in.read(temp)) > 0)
            {
                byteout.write(temp, 0, bytes_read);
            }
            //7.关闭流
            in.close();
            byteout.close();
            //8.把字节数组转换为字符串
            text = byteout.toString(charset);
            //9.返回最后的结果
            return text;
        }
        catch (Exception e) {
            e.printStackTrace();
            if(in!=null) {
                try {
                    in.close();
                    byteout.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return text;
    }
    //支持Android输出路径为Android/data下,通过SAF访问框架写出文件
    @SimpleFunction
    public void data_写出文本文件(String dir,String text,String fileType){

        // Writes text as a new document in the folder addressed by dir with the appended-URI form.
        // Every call creates a fresh document; no existing file is looked up or reused.
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata" + dir.replaceAll("/", "%2F"));
            DocumentFile dataroot=DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);
            //以时间+后缀名作为文件名
            String  nametime = String.valueOf(new Date().getTime());
            // The file name is the current time in milliseconds plus the extension, so a time
            // value 123 and fileType "txt" give "123.txt". fileType also forms the MIME type
            // "application/txt".
            nametime += "." + fileType;
            DocumentFile dfile = dataroot.createFile("application/" + fileType, nametime);
            // The stream is opened without a mode string, and doDataOutput converts text with
            // 文本到字节 and "UTF-8" before writing and closing it.
            doDataOutput(text,mainActivity.getContext().getContentResolver().openOutputStream(dfile.getUri()));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes over out and closes it after the write; an IOException is printed and not passed on to
     * the caller.
     */
    public void doDataOutput(String text,OutputStream out) {
        try {

            out.write(u8f6cu6362u64cdu4f5c.文本到字节(text, "UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean 存储文本数据_内部存储(String filepath, String data) {
        // Writes data to a filesystem path, replacing any existing content. The parent directory
        // must exist, or FileOutputStream throws and false is returned.
        boolean success = false;
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(filepath);
            output.write(data.getBytes());
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }
    @Override
    public String 读取文本数据_私有目录(String filepath) {
        // Reads a file from the private files directory as UTF-8. Returns null when 文件是否存在_私有目录
        // reports it absent, and also when reading fails, since data is set only after the whole
        // file has been read.
        mainActivity act = mainActivity.getContext();
        boolean isexist=文件是否存在_私有目录(filepath);
        if (isexist){
            String data = null;
            FileInputStream inStream = null;
            try {
                inStream = act.openFileInput(filepath);
                if (inStream != null) {
                    try {
                        // Reads in 1024-byte chunks until read returns -1; a 2500-byte file takes
                        // reads of 1024, 1024 and 452 bytes.
                        byte[] tempbyte = new byte[1024];
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int bytes_read = 0;
                        while ((bytes_read = inStream.read(tempbyte)) != -1) {
                            baos.write(tempbyte, 0, bytes_read);
                        }
                        inStream.close();
                        baos.close();
                        data = baos.toString("utf-8");
                    } catch (Exception ex) {
                        // Rethrowing sends the failure to the outer catch clauses, where it is
                        // printed and data stays null. The finally block closes inStream again,
                        // and closing an already closed stream has no further effect.
                        throw ex;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {//无论如何都要关闭输入流
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return data;
        }else {
            return null;
        }
    }
    @Override
    public String 读取文本数据_内部存储(String filepath) {

        // Applies the same reading rule as 读取文本数据_私有目录 to a filesystem path; a null filepath or a
        // missing file returns null without opening anything.
        String data = null;
        if(filepath==null){return data;}
        boolean existsloc = new File(filepath).exists();
        FileInputStream inStream = null;
        if (existsloc){
            try {
                inStream = new FileInputStream(filepath);
                if (inStream != null) {
                    try {
                        byte[] tempbyte = new byte[1024];
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        int bytes_read=0;
                        while((bytes_read=inStream.read(tempbyte))!=-1) {
                            baos.write(tempbyte, 0, bytes_read);
                        }
                        inStream.close();
                        baos.close();
                        data = baos.toString("utf-8");
                    } catch (Exception ex) {
                        throw ex;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            }finally {//无论如何都要关闭输入流
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return data;
    }
    @Override
    public String[] data_获取文件列表(String  path){
        // Lists the names of the direct children of path under Android/data. path is split with
        // String.split on "/", empty pieces are skipped, and each missing level is created through
        // createDirectory. Listing a path that did not exist therefore creates it and returns an
        // empty array. An empty path lists the Android/data root itself, and errors give null.
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray = path.split("/");
            for (int i = 0; i < pathArray.length; i++) {
                if(pathArray[i].equals("")){
                    continue;
                }
                DocumentFile child = getDocumentFile1(folder,pathArray[i]);
                if (child == null)
                    folder = folder.createDirectory(pathArray[i]);
                else
                    folder = child;
            }
            DocumentFile[] children = folder.listFiles();//得到路径下的子文件名
            String[] names = new String[children.length];
            for (int i=0;i<children.length;i++)
            {
                names[i] = children[i].getName(); //通过一个数组来存储这个子文件名

            }
           return names;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public String[][]  data_获取文件列表2(String  path){
        try {
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);

            String[] pathArray = path.split("/");
            for (int i = 0; i < pathArray.length; i++) {
                if(pathArray[i].equals("")){
                    continue;
                }
                DocumentFile child = getDocumentFile1(folder,pathArray[i]);
                if (child == null)
                    folder = folder.createDirectory(pathArray[i]);
                else
                    folder = child;
            }
            DocumentFile[] children = folder.listFiles();//得到路径下的子文件名
            String[] names = new String[children.length];
            String[] kinds = new String[children.length];
            for (int i=0;i<children.length;i++)
            {
                names[i] = children[i].getName(); //通过一个数组来存储这个子文件名
                if (children[i].isDirectory()){kinds[i]="1";}else{kinds[i]="0";}
            }
            return new String[][] { names,kinds };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Finds the child folder called pathseg the same way findChildDirectoryOrNull does, returning
     * null for a null root, no match, a file match or a listing error.
     */
    private DocumentFile getDocumentFile1(DocumentFile rootfile,String pathseg)
    {
        if(rootfile==null){
            return null;
        }
        DocumentFile []children=null;
        try {
            children=rootfile.listFiles();
            for(int i=0;i<children.length;i++){
                if(children[i].getName().equals(pathseg)){
                    if(children[i].isDirectory()){
                        return children[i];
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return null;

    }
    //通过SAF访问框架，判断data下某个文件是否存在或是否为文件夹

    @Override
    @SimpleFunction
    public int data_判断文件(String path,String name){
        /*返回值-1表示不存在，1表示是文件夹，0表示是文件*/
        try {
            // Walks path from the Android/data root with findChildDirectoryOrNull and returns -1
            // as soon as a level is missing. name is then checked directly under the folder
            // reached. Any exception also ends in -1.
            Uri rootUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
            DocumentFile folder = DocumentFile.fromTreeUri(mainActivity.getContext(), rootUri);


            String[] pathArray= u6587u672cu64cdu4f5c.分割文本(path,"/");

            for(int i=0;i<pathArray.length;i++){
                if(!pathArray[i].equals("")){
                    folder=findChildDirectoryOrNull(folder,pathArray[i]);
                    if(folder==null){
                        //判断是否为目录不存在
                        return -1;
                    }
                }
            }
            if(childExists(folder, name)) {
                // findFile runs a second time here. childExists has just confirmed the child, so
                // the result is not null unless the child disappeared between the two calls.
                if(folder.findFile(name).isDirectory()){
                    return 1;
                }else{
                    return 0;
                }
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Despite the method name, the file is read from the app's assets through getAssets().open,
     * not from the private files directory, so filepath is an asset path. The content is decoded
     * as UTF-8, and null is returned when the asset is missing or reading fails.
     */
    @Override
    public String 读取文本数据_私有目录2(String filepath) {
        mainActivity act = mainActivity.getContext();
        String data = null;
        InputStream inStream = null;
        try {
            inStream = act.getAssets().open(filepath);
            if (inStream != null) {
                try {
                    byte[] tempbyte = new byte[1024];
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    int bytes_read = 0;
                    while ((bytes_read=inStream.read(tempbyte))!=-1) {
                        baos.write(tempbyte, 0, bytes_read);
                    }
                    inStream.close();
                    baos.close();

                    data = baos.toString("utf-8");
                } catch (Exception ex) {
                    throw ex;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {//无论如何都要关闭输入流
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * 读取应用程序 资源文件(assets文件夹)中的内容
     * @param path 资源文件路径
     * @return 返回路径对应的字符串内容
     */
    @Override
    public String 读取资源文本(String path) {
        // Reads an asset line by line and joins the lines with no separator, so "a\nb" comes back
        // as "ab". The reader uses the default charset, and any error returns null rather than an
        // empty string.
        Context context = mainActivity.getContext();
        String str = "";
        try {
            InputStreamReader input = new InputStreamReader(context.getResources().getAssets().open(path));
            BufferedReader reader = new BufferedReader(input);
            String line = "";
            while ((line = reader.readLine()) != null)
                str = str + line;
            reader.close();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 复制文件
     * @param fromFile 源文件路径
     * @param toFile 目标文件路径
     * @return 是否复制成功
     */
    @Override
    public boolean 复制文件(String fromFile, String toFile)
    {

        // Copies a filesystem file byte for byte in 1024-byte chunks, creating the target's parent
        // directories first. Any failure returns false, including a toFile with no parent, where
        // getParentFile gives null. Close errors in finally are only printed and do not change a
        // true result.
        FileInputStream ins = null;
        FileOutputStream out = null;
        try {
            // 创建目的地文件夹
            File targetFile = new File(toFile);
            if(!targetFile.getParentFile().exists()) {
                // The result of mkdirs is not checked; if the folders cannot be made, the
                // FileOutputStream below throws and false is returned.
                targetFile.getParentFile().mkdirs();
            }
            // 数据写入
            ins = new FileInputStream(fromFile);
            out = new FileOutputStream(toFile);
            byte[] b = new byte[1024];
            int n=0;
            while((n=ins.read(b))!=-1){
                out.write(b, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when the copy loop ran through to the end of the source.
        return true;
    }

}
