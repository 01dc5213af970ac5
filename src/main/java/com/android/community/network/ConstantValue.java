/*
 * Holds string fragments that callers join into request URLs: one base address, endpoint paths,
 * and query-parameter prefixes, plus a server error key and an encoding name. For example, BASEURI
 * + UPDATE + DEVICE_TYPE_ANDROID gives the version-check request.
 */
package com.android.community.network;

/**
 * 保存网络地址
 */
public interface ConstantValue {

	//BASEURI
	public static final String BASEURI = "http://i.community.example/Home";
	
	//用户注册
	public static final String REGISTER = "/Register";
	//注册后登陆
	public static final String LOGING = "/Login";
	//获取商家数据
	public static final String GETSTREET = "/Street";
	
	public static final String STREETID = "?street_id=";

	/**
	 * These prefixes come in pairs. The '?' form starts a query string and the '&' form adds to
	 * one, so pick the form by whether a parameter already comes before it.
	 */
	public static final String UID = "?uid=";
	public static final String UID2 = "&uid=";
	public static final String SNSID = "&sns_id=";
	public static final String SNSID2 = "?sns_id=";
	public static final String UUID = "&uuid=";
	public static final String UUID2 = "?uuid=";
	
	public static final String DEVICE_TYPE_ANDROID = "?deviceType=andorid";
	public static final String DEVICE_TYPE_IOS = "?deviceType=ios";
	
	
	
	//请求经典路段数据
	public static final String XINWENZUIXIN = "/News/index";
	
	//请求热门活动数据
	public static final String HUODONGZUIXIN = "/Event/index";
	
	//请求不同视图数据
	public static final String XINWENGENGDUO = "/Category";

	//请求城市视图
	public static final String HUODONGFUJIN = "/Event/near";
	
	//--更改StreetId
	public static final String CHANGESTREETID = "/Sns/index/street_id/";
	
	//我的活动
	public static final String MYEVENT = "/User/myEvent";
	//我参加的活动
	public static final String MYJOINEVENT = "/User/myJoinEvent";
	//我的分享
	public static final String MYSNS = "/User/mySNS";
	
	//我的收藏
	public static final String MYSTORE = "/User/myStore";
	
	
	//修改用户头像
	public static final String CHANGEIMAGE = "/User/updateUserAvatar";
	//修改用户昵称
	public static final String CHANGENICKNAME = "/User/updateUserNickName";
	
	//修改用户 性别  品牌  兴趣  sns_id
	public static final String CHANGEUSERSNS = "/User/updateUserSNS";

	//更新方法的地址
	public static final String UPDATE = "/Version/check";
	
	//服务器返回的参数信息
	public static final String SERVERERROR = "error";

	/**
	 * This is a charset name in the form Java's encoding APIs accept.
	 */
	public static final String ENCODING = "UTF-8";
	
}
