package com.dorrivex.NoreKingdom.utils;

/**
 * 服务器上的各个WebService。url 指向本机配置的服务器（系统属性 norekingdom.server，默认
 * 127.0.0.1:8080），路径为常量名，例如 http://127.0.0.1:8080/TASK
 */
public enum NameSpace {
	USER3SERVICE, // 用户（登录、注册、找回密码）
	USER3SERVICE_OLD, // 旧版用户服务（验证码）
	TASK, // 任务
	MATCH, // 竞赛排行
	MATCHWS, // 竞技擂台
	SHOP, // 商城
	GROUP, // 公社
	GROUPINFO, // 公社详情
	ME, // 我的
	INTEGRAL, // 积分
	INTEGRALSHOP, // 积分商城
	INFO, // 个人信息
	USERFILESERVICE, // 文件上传
	EASEMOB, // 环信
	MEDAL, // 勋章
	PROP, // 道具
	OPUS, // 作品
	LIBRARY, // 图书馆
	LIBRARYHOME, // 图书馆首页
	LIBRARYEXTRA, // 图书详情
	CENTRE, // 个人中心
	NORE, // 诺尔王国
	GAME, // 游戏竞赛
	SQUARE, // 广场
	BOOKS, // 书籍
	SCHOOL; // 学校

	/** 服务器地址的系统属性名 */
	public static final String SERVER_PROPERTY = "norekingdom.server";
	/** 未设置系统属性时使用的服务器地址 */
	public static final String DEFAULT_HOST = "127.0.0.1:8080";
	/** 所有服务共用的XML命名空间 */
	public static final String NAMESPACE = "http://norekingdom/";

	/** XML命名空间 */
	public final String nameSpace;
	/** 服务地址 */
	public final String url;
	/** SOAPAction 前缀，后面接方法名 */
	public final String soapAction;

	NameSpace() {
		this.nameSpace = NAMESPACE;
		this.url = "http://" + Host.HOST + "/" + name();
		this.soapAction = NAMESPACE;
	}

	/**
	 * Read once, when the first service is used, so the property must be set before the first
	 * request.
	 */
	private static class Host {
		static final String HOST = readHost();

		private static String readHost() {
			String host = System.getProperty(SERVER_PROPERTY);
			// A blank or whitespace-only property falls back to DEFAULT_HOST, and surrounding
			// spaces are trimmed off.
			return host == null || host.trim().length() == 0 ? DEFAULT_HOST : host.trim();
		}
	}
}
