/*
 * Declares a component interface in which every method carries @SimpleFunction and works on files
 * given by string arguments. Many take the pair 路径 and 文件名, others a single path string. Results
 * come back as booleans, strings, string arrays, a two-dimensional string array, byte arrays, an
 * int or nothing. The interface holds no state and sets no call order, so rules about paths,
 * encodings and failures come from whichever class implements it. The type is also tagged
 * @SimpleComponent and @SimpleObject, and it names android.permission.INTERNET through
 * @UsesPermissions.
 */
package com.e4a.runtime.components.impl.android.fileaccess;

import com.e4a.runtime.annotations.SimpleComponent;
import com.e4a.runtime.annotations.SimpleFunction;
import com.e4a.runtime.annotations.SimpleObject;
import com.e4a.runtime.annotations.UsesPermissions;
import com.e4a.runtime.components.Component;

@SimpleComponent
@SimpleObject
@UsesPermissions(permissionNames = "android.permission.INTERNET")
public interface u5fe7u6101_u6587u4ef6u64cdu4f5c extends Component {
	
	/**
	 * 取私有目录路径
	 * @return
	 */
	@SimpleFunction
	public String 取私有目录路径();
	
	/**
	 * 存储文本数据_内部存储
	 * @param fileName
	 * @param content
	 */
	@SimpleFunction
	public boolean 存储文本数据_内部存储(String fileName,String content);
	
	/**
	 * 存储文本数据_私有目录
	 * @param fileName
	 * @param content
	 */
	@SimpleFunction
	public boolean 存储文本数据_私有目录(String fileName,String content);

	/**
	 * 文件是否存在_内部存储
	 * @param fileName
	 * @return
	 */
	@SimpleFunction
	public boolean 文件是否存在_内部存储(String fileName);

	/**
	 * 文件是否存在_私有目录
	 * @param fileName
	 * @return
	 */
	@SimpleFunction
	public boolean 文件是否存在_私有目录(String fileName);

	
	/**
	 * 读取文本数据_内部存储
	 * @param fileName
	 * @return
	 */
	@SimpleFunction
	public String 读取文本数据_内部存储(String fileName);

	/**
	 * 读取资源文本
	 */
	@SimpleFunction
	public String 读取资源文本(String name);
	
	/**
	 * 读取文本数据_私有目录
	 * @param fileName
	 * @return
	 */
	@SimpleFunction
	public String 读取文本数据_私有目录(String fileName);
	
	/**
	 * 读取文本数据_私有目录2
	 * @param fileName
	 * @return
	 */
	@SimpleFunction
	public String 读取文本数据_私有目录2(String fileName);


	
	/***
	 * 删除文件
	 * @param 文件
	 * @return
	 */
	@SimpleFunction
	public boolean 删除文件(String 文件);
	
	/***
	 * 删除文件夹
	 * @param 文件夹
	 * @return
	 */
	@SimpleFunction
	public boolean 删除文件夹(String 文件夹);

	@SimpleFunction
	public boolean 复制文件(String 原文件,String 新文件);

	/**
	 * 获取U盘路径
	 * @return
	 */
	@SimpleFunction
	public String[] 获取U盘路径();
	
	/**
	 * This is the only method here that returns an int, and the implementing class decides what
	 * each value means.
	 */
	@SimpleFunction
	public int data_判断文件(String 路径,String 文件名);
	@SimpleFunction
	public boolean 删除单个文件(String 文件路径);
	@SimpleFunction
	public boolean data_复制文件(String 路径,String 文件名,String 路径2,String 文件名2);
	@SimpleFunction
	public boolean data_复制文件2(String 原文件,String 新文件,String 路径);
	@SimpleFunction
	public boolean data_复制文件4(String 原文件,String 新文件,String 返回);
	/**
	 * It returns void, like data_复制目录 below, so a caller cannot tell from the result whether the
	 * call succeeded.
	 */
	@SimpleFunction
	public void data_复制目录2(String 源文件夹,String 新文件夹);
	@SimpleFunction
	public void data_复制目录(String 源文件夹,String 新文件夹);
	@SimpleFunction
	public boolean data_删除文件2(String 路径,String 文件名);
	@SimpleFunction
	public boolean data_删除文件(String 路径,String 文件名);
	@SimpleFunction
	public byte[] data_读入字节文件(String 路径,String 文件名);
	/**
	 * It takes both a String 文本 and a byte[] 字节数组, and the three data_写出字节文件 variants share this
	 * signature exactly.
	 */
	@SimpleFunction
	public void data_写出字节文件(String 路径,String 文件名,String 文本,byte[] 字节数组);
	@SimpleFunction
	public void data_写出字节文件2(String 路径,String 文件名,String 文本,byte[] 字节数组);
	@SimpleFunction
	public void data_写出字节文件3(String 路径,String 文件名,String 文本,byte[] 字节数组);
	@SimpleFunction
	public byte[] data_读入字节文件2(String 路径,String 文件名);
	@SimpleFunction
	public void data_创建文件(String 路径,String 文件名,String 文本);
	@SimpleFunction
	public String data_读入文本文件(String 路径,String 文件名,String 编码);
	@SimpleFunction
	public void data_创建目录(String 路径,String 文件名);
	@SimpleFunction
	public boolean data_文件是否存在(String 路径,String 文件名);
	@SimpleFunction
	public String data_读入文本文件2(String 路径,String 文件名,String 编码);
	@SimpleFunction
	public String[] data_获取文件列表(String 路径);
	/**
	 * It returns a two-dimensional array, unlike data_获取文件列表 above, and the implementation fixes
	 * its row and column layout.
	 */
	@SimpleFunction
	public String[][] data_获取文件列表2(String 路径);
	@SimpleFunction
	public void data_申请data访问权限2(String 文件路径);
	@SimpleFunction
	public boolean data_目录是否可读(String 文件路径);
	@SimpleFunction
	public boolean data_目录是否可写2(String 文件路径);
	@SimpleFunction
	public boolean data_目录是否可写(String 文件路径);
	@SimpleFunction
	public void data_申请data访问权限();
	
}
