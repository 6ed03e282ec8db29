/*
 * Builds encrypted SOAP requests to the app's web services and hands each JSON reply to a typed
 * callback. Each public helper fills a parameter map and passes it to send, which adds the user
 * id, URL-encodes values containing characters above U+00FF, joins the map into one string,
 * AES-encrypts it with SEED and signs it with an MD5 of NOREKINGDOM plus the ciphertext. An
 * AsyncTask posts the sign and code properties, plus any unencrypted extras (files and bitmaps as
 * base64), to the NameSpace's URL and URL-decodes the first reply property. Back on the UI thread
 * the callback's loading dialog is cancelled. The reply is parsed as JSON: code 0 calls
 * onCallBackSuccess with a JSONObject, JSONArray or String chosen by the callback subclass, and
 * every other outcome calls onCallBackFailure.
 */
package com.dorrivex.NoreKingdom.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrivex.NoreKingdom.widget.CustomProgressDialog;
import com.dorrivex.NoreKingdom.widget.MessageDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapFault12;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SOAPUtils {
	/**
	 * SOAP property name that carries the MD5 signature of the encrypted payload.
	 */
	public static final String SIGN = "sign";
	/**
	 * SOAP property name that carries the AES ciphertext of the joined parameters.
	 */
	public static final String CODE = "code";
	/**
	 * Prefix placed before the ciphertext when computing the MD5 signature, so anything checking
	 * the signature has to use the same prefix.
	 */
	public static final String NOREKINGDOM = "noreKingdom";
	/**
	 * Key passed to AESHelper.encrypt for every request. It is public and not final, so assigning
	 * it changes the key for every later send.
	 */
	public static String SEED = "YOUR_AES_SEED";

	/**
	 * 向服务器发送一个请求  Map<String, Object> params = new HashMap<String, Object>();
	 * params.put("param1", true); params.put("param2", "value");
	 * params.put("param3", 1); (可带文件）
	 * 
	 * @param methodName
	 *            方法的名称
	 * @param parameter
	 *            请求的参数
	 * @param postCallBack
	 *            请求完成后的回掉
	 */
	public static void send(NameSpace nameSpace, final String methodName, HashMap<String, Object> parameter,
			BaseCallBack postCallBack) {
		// Passes no unencrypted parameters, so every value in parameter ends up inside the
		// encrypted code property.
		send(nameSpace, methodName, parameter, null, postCallBack);
	}

	/**
	 * 
	 * 
	 * @param methodName
	 *            方法的名称
	 * @param parameter
	 *            请求的参数
	 * @param noEncryptionParameter
	 *            不加密的参数(可带文件)
	 * @param callBack
	 *            请求完成后的回掉
	 */
	public static void send(NameSpace nameSpace, final String methodName, HashMap<String, Object> parameter,
			final HashMap<String, Object> noEncryptionParameter, BaseCallBack callBack) {
		// 如果为空就new出来
		if (parameter == null) {
			// When the caller passes a map, that same map is changed below: uid may be added and
			// values replaced by their URL-encoded form.
			parameter = new HashMap<String, Object>();
		}
		// 给所有请求都加上用户ID
		if (!TextUtils.isEmpty(UserData.getUserData().uid) && !parameter.containsKey("uid")) {
			// The uid is added only when the current user has one and the caller did not set it.
			// For example, memberdetails puts its own uid, and that value is kept.
			parameter.put("uid", UserData.getUserData().uid);
		}
		// 将参数的中文转成URL编码
		encoderValue(parameter);
		// 让参数变成 "key1#?value1#?key2#?value2"的格式
		String parameterString = StringHelper.joins(parameter, "#?");
		// 对参数进行AES加密
		final String code = AESHelper.encrypt(parameterString, SEED);
		// 对AES加密的结果进行MD5的签名
		final String sign = MD5Util.GetMD5Code(NOREKINGDOM + code);

		// sign and code are already computed on the calling thread. onPreExecute runs on the UI
		// thread, doInBackground does the network call on a worker thread, and onPostExecute
		// returns to the UI thread. noEncryptionParameter is read only later, in the background.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					// The request body element is named after methodName, in the service namespace
					// of the chosen NameSpace.
					SoapObject soapObject = new SoapObject(nameSpace.nameSpace, methodName);
					// sign and code are always the first two properties; unencrypted extras follow
					// them in HashMap iteration order.
					soapObject.addProperty(SIGN, sign);// 标签名和值
					soapObject.addProperty(CODE, code);// 标签名和值
					// 添加非加密的参数
					if (noEncryptionParameter != null && noEncryptionParameter.size() > 0) {
						for (Map.Entry<String, Object> entry : noEncryptionParameter.entrySet()) {
							String key = entry.getKey();
							Object value = entry.getValue();
							// A File is read into a base64 string by FileHelper and typed as
							// base64Binary in the SOAP encoding namespace.
							if (value instanceof File) {
								String value1 = FileHelper.toBase64String((File) value);
								soapObject.addProperty(key, new SoapPrimitive("http://schemas.xmlsoap.org/soap/encoding/",
										"base64Binary", value1));
							} else if (value instanceof Bitmap) {
								// A Bitmap is converted to base64 the same way, through
								// BitmapHelper.
								String value1 = BitmapHelper.bitmapToBase64((Bitmap) value);
								soapObject.addProperty(key, new SoapPrimitive("http://schemas.xmlsoap.org/soap/encoding/",
										"base64Binary", value1));
							} else {
								// All other values, such as the long length fields, are added as
								// they are and serialised by ksoap2.
								soapObject.addProperty(key, value);// 标签名和值
							}
						}
					}
					// SOAP 1.2 envelope, which is why a fault arrives as SoapFault12 in the else
					// branch below.
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
							SoapSerializationEnvelope.VER12);
					// With implicitTypes set, ksoap2 writes no xsi:type attributes on the
					// properties.
					envelope.implicitTypes = true;
					envelope.bodyOut = soapObject;
					// The timeout is in milliseconds: 300000 ms is five minutes for the whole
					// call.
					HttpTransportSE httpSE = new HttpTransportSE(nameSpace.url, 300000);
					// The SOAPAction is the namespace's soapAction prefix followed directly by the
					// method name.
					httpSE.call(nameSpace.soapAction + methodName, envelope);
					final Object result;
					if (envelope.bodyIn instanceof SoapObject) {
						// Only the first property of the response body is used; its string form is
						// expected to be URL-encoded JSON.
						result = ((SoapObject) envelope.bodyIn).getProperty(0);
						// Every %22 sequence is replaced by a space before decoding, so an encoded
						// double quote arrives as a space, while other escapes such as %7B become
						// their characters.
						return URLDecoder.decode(result.toString().replaceAll("%22", " "), "utf-8");
					} else {
						// Any body that is not a SoapObject is cast to a SoapFault12 and printed,
						// and the method then returns null.
						SoapFault12 soapFault12 = (SoapFault12) envelope.bodyIn;
						soapFault12.printStackTrace();
					}
				} catch (Exception e) {
					// Network, cast and decoding errors are only printed; the null returned below
					// is how onPostExecute learns the call failed.
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// The loading dialog is cancelled before any success handling or failure dialog,
				// on every outcome.
				if(callBack != null){
					callBack.cancelLoadDialog();
				}
				// A null or empty result, from a fault or an exception, gives the generic message
				// meaning "failed to request network data".
				if (TextUtils.isEmpty(result)) {
					if(callBack != null){
					callBack.onCallBackFailure("请求网络数据失败");
					}
					return;
				}
				try {
					// The body must be a JSON object. optInt returns 0 when "code" is missing, so
					// such a reply takes the success branch.
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.optInt("code");
					String message = jsonObject.optString("message");
					if (callBack != null) {
						// code and message are stored on the callback before dispatch, so success
						// and failure handlers can read them.
						callBack.code = code;
						callBack.message = message;
						switch (code) {
						case 0:// 请求成功
							// The handler is chosen by the callback's subclass. optJSONObject
							// returns null when "result" is missing or is not an object, so
							// onCallBackSuccess can receive null.
							if (callBack instanceof ObjectCallBack) {
								JSONObject resultObject = jsonObject.optJSONObject("result");
								callBack.onCallBackSuccess(resultObject);
							} else if (callBack instanceof ArrayCallBack) {
								// optJSONArray likewise yields null when "result" is absent or not
								// an array.
								JSONArray resultArray = jsonObject.optJSONArray("result");
								callBack.onCallBackSuccess(resultArray);
							} else {
								// StringCallBack, and any other BaseCallBack subclass, receives
								// "result" as text; optString gives "" when it is missing.
								String resultString = jsonObject.optString("result");
								callBack.onCallBackSuccess(resultString);
							}
							break;
						case 1:// 请求失败
							// When message is just the word error or success, in any letter case,
							// the result field is shown instead. For example
							// {"code":1,"message":"Error","result":"bad phone"} shows "bad phone".
							if ("error".equalsIgnoreCase(message) || "success".equalsIgnoreCase(message)) {
								message = jsonObject.optString("result");
							}
							callBack.onCallBackFailure(message);
							break;
						// Codes other than 0 and 1, such as 2 or -1, show the generic text. The
						// server's message is still kept in callBack.message.
						default:
							callBack.onCallBackFailure("请求网络数据失败");
							break;
						}
					}
				} catch (JSONException e) {
					// A body that is not valid JSON is reported with the same generic failure
					// text.
					if (callBack != null) {
						callBack.onCallBackFailure("请求网络数据失败");
					}
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Shows the dialog only if the callback created one, which happens only when
				// isShowDialog was true.
				if(callBack != null){
					callBack.showLoadDialog();
				}
			};
		}.execute();
	}

	/**
	 * 将参数中中文转换成URL编码
	 * 
	 * @param parameter
	 */
	private static void encoderValue(HashMap<String, Object> parameter) {
		// A null or empty map is left as it is.
		if (parameter == null || parameter.size() == 0) {
			return;
		}
		Set<Map.Entry<String, Object>> set = parameter.entrySet();
		// put below only replaces the value of a key that already exists, which is not a
		// structural change to the HashMap, so this iteration stays valid.
		for (Map.Entry<String, Object> entry : set) {
			try {
				Object value = entry.getValue();
				// Files are left untouched so the File object stays in the map.
				if (value instanceof File) {
					continue;
				}
				// Values that need no encoding are put back as the same object; only a matching
				// value is replaced by its encoded string.
				String tempValue = String.valueOf(value);
				// Matches any character above U+00FF, not only Chinese. "café" stays unchanged,
				// while "张三" becomes "%E5%BC%A0%E4%B8%89". Once one such character is found the
				// whole string is encoded, so "a 张" becomes "a+%E5%BC%A0".
				Pattern p = Pattern.compile("[^\\x00-\\xff]+");
				Matcher m = p.matcher(tempValue);
				boolean isChinese = m.find();
				if (isChinese) {
					value = URLEncoder.encode(tempValue, "UTF-8");
				}
				parameter.put(entry.getKey(), value);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	// 登陆
	public static void login(String username, String password, BaseCallBack callBack) {
		// The username and password travel only inside the encrypted code property, not as plain
		// SOAP properties.
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("username", username);
		parameter.put("password", password);
		send(NameSpace.USER3SERVICE, "login", parameter, callBack);
	}

	// 任务列表
	public static void myTask(ArrayCallBack callBack) {
		// With a null map, the encrypted payload holds only the uid, or nothing if no user is
		// logged in.
		send(NameSpace.TASK, "myTask", null, callBack);
	}

	// 接受任务
	public static void acceptTask(String taskId, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		// Key spellings differ between helpers (TaskId, taskID, storyId, StoryId) and are sent
		// exactly as written.
		parameter.put("TaskId", taskId);
		send(NameSpace.TASK, "acceptTask", parameter, callBack);
	}

	// 领取奖励
	public static void getAward(String taskId, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("TaskId", taskId);
		send(NameSpace.TASK, "getAward", parameter, callBack);
	}

	// vip任务
	public static void vipTask(ArrayCallBack callBack) {
		send(NameSpace.TASK, "VIPTask", null, callBack);
	}

	// 活动任务
	public static void activityTask(ArrayCallBack callBack) {
		send(NameSpace.TASK, "activityTask", null, callBack);
	}

	// 日常任务
	public static void everydayTask(ArrayCallBack callBack) {
		send(NameSpace.TASK, "everydayTask", null, callBack);
	}

	// 个人排行
	public static void findUserExamRanking(ObjectCallBack callBack) {
		send(NameSpace.MATCH, "findUserExamRanking", null, callBack);
	}

	// 年级排行
	public static void findUserExamSchoolRanking(ArrayCallBack callBack) {
		send(NameSpace.MATCH, "findUserExamSchoolRanking", null, callBack);
	}

	// 我的测验
	public static void findExamRanking(ObjectCallBack callBack) {
		send(NameSpace.MATCH, "findExamRanking", null, callBack);
	}

	// 下拉列表
	public static void findTopicAttr(ArrayCallBack callBack) {
		send(NameSpace.MATCH, "findTopicAttr", null, callBack);
	}

	// 商城购物
	public static void buygoods(String goods, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("goods", goods);
		send(NameSpace.SHOP, "buygoods", parameter, callBack);
	}

	// 全部圈子
	public static void myGroup(ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		// Page 1 with a page size of Integer.MAX_VALUE (2147483647) asks for all groups in a
		// single page.
		parameter.put("page", 1);
		parameter.put("pagenum", Integer.MAX_VALUE);
		send(NameSpace.GROUP, "mygroup", parameter, callBack);
	}

	// 圈子类型
	public static void groupTypes(ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		// The boolean false is stored here, while about, contact, scholist and clastypelist store
		// the string "false".
		parameter.put("pf", false);
		send(NameSpace.GROUP, "grouptypes", parameter, callBack);
	}

	// 添加圈子
	public static void addgroup(String groupName, String groupTypeId, String groupDesc, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("groupName", groupName);
		parameter.put("groupTypeId", groupTypeId);
		parameter.put("groupDesc", groupDesc);
		send(NameSpace.GROUP, "addgroup", parameter, callBack);
	}

	// 加入圈子
	public static void joinGroup(String group, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("group", group);
		send(NameSpace.ME, "joingroup", parameter, callBack);
	}

	// 积分流水账
	public static void integral(ArrayCallBack callBack) {
		send(NameSpace.INTEGRAL, "integral ", null, callBack);
	}

	// 获取个人信息
	public static void myData(ObjectCallBack callBack) {
		send(NameSpace.INFO, "mydata ", null, callBack);
	}

	// 保存我的详细信息
	public static void saveAccountDetail(String birthday,int sex,String orgid,
			String depid,String deptypeid,String phone,String mailbox, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("birthday",birthday);
		parameter.put("sex",sex);
		// These optional ids are left out of the map when empty, rather than sent as empty
		// strings; the other fields are always put, even when null.
		if (!TextUtils.isEmpty(orgid)) {
			parameter.put("orgid", orgid);
		}
		if (!TextUtils.isEmpty(depid)) {
			parameter.put("depid", depid);
		}
		if (!TextUtils.isEmpty(deptypeid)) {
			parameter.put("deptypeid", deptypeid);
		}
		parameter.put("phone",phone);
		parameter.put("mailbox", mailbox);
		// Saving goes to the ME service under "mydata", while myData reads from the INFO service.
		send(NameSpace.ME, "mydata", parameter, callBack);
	}

	//  上传头像
	public static void myposthead(File imageByte,long length, ObjectCallBack callBack) {
		// The file and its length go in the unencrypted map, so the file is sent as a base64Binary
		// property and the encrypted part holds only the uid.
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("imageByte", imageByte);
		parameter.put("length", length);
		send(NameSpace.USERFILESERVICE, "myposthead", null, parameter, callBack);
	}
	//  上传头像
	public static void myposthead(File userfile, ObjectCallBack callBack) {
		// Unlike the overload above, the File goes in the encrypted map. encoderValue skips it,
		// and it is joined by StringHelper.joins instead of being base64-encoded in the envelope.
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("userfile", userfile);
		send(NameSpace.INFO, "myposthead", parameter, callBack);
	}

	//  获取像环信id
	public static void queryEasemob(ObjectCallBack callBack) {
		send(NameSpace.EASEMOB, "queryEasemob ", null, callBack);
	}

	//   绑定自己的id到环信服务器
	public static void bindUserToEasemob(String easemobid, String easemobname,StringCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("easemobid", easemobid);
		parameter.put("easemobname", easemobname);
		send(NameSpace.EASEMOB, "bindUserToEasemob ", parameter, callBack);
	}

	//   绑定群id
	public static void bindUserToEasemobGroup(String noergroupid, String easemobid,String easemobgroupid, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("noergroupid", noergroupid);
		parameter.put("easemobid", easemobid);
		parameter.put("easemobgroupid", easemobgroupid);
		send(NameSpace.EASEMOB, "bindUserToEasemobGroup  ", parameter, callBack);
	}

	//   获取奖牌
	public static void mymedal(ArrayCallBack callBack) {
		send(NameSpace.MEDAL, "mymedal ", null, callBack);
	}

	//   我的道具
	public static void myProp(ArrayCallBack callBack) {
		send(NameSpace.PROP, "myProp ", null, callBack);
	}

	//   所有作品列表
	public static void story(int page,int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		// The same page and pagenum key pair is used by every paged helper in this class.
		send(NameSpace.OPUS, "story  ", parameter, callBack);
	}

	//   我的作品列表
	public static void myStory(int page,int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.OPUS, "Mystory", parameter, callBack);
	}

	//   首页的数据 （最新上架，推荐，轮播）
	public static void libraryhome(ArrayCallBack callBack) {
		send(NameSpace.LIBRARYHOME, "libraryhome", null, callBack);
	}

	//   用户注册
	public static void register(String phone, String verification,String password,
			String confirmpassword, String address, String birthday, int sex, String position,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("phone", phone);
		parameter.put("verification", verification);
		parameter.put("password", password);
		parameter.put("confirmpassword", confirmpassword);
		parameter.put("address", address);
		parameter.put("birthday", birthday);
		parameter.put("sex", sex);
		parameter.put("position", position);
		send(NameSpace.USER3SERVICE, "register", parameter, callBack);
	}

	//   用户忘记密码
	public static void lookpassword(String phone, String verification,String password,
			String confirmpassword, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("phone", phone);
		parameter.put("verification", verification);
		parameter.put("password", password);
		parameter.put("confirmpassword", confirmpassword);
		send(NameSpace.USER3SERVICE, "lookpassword", parameter, callBack);
	}

	//   个人中心
	public static void personal(ObjectCallBack callBack) {
		send(NameSpace.CENTRE, "personal", null, callBack);
	}

	//   获取验证码
	public static void verification(String phone, int state,ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("phone", phone);
		parameter.put("state", state);
		send(NameSpace.USER3SERVICE_OLD, "verification", parameter, callBack);
	}

	//   虚拟商城，最新上架
	public static void newgoods(ArrayCallBack callBack) {
		send(NameSpace.SHOP, "newgoods", null, callBack);
	}

	//  虚拟商城图书购买
	public static void books(int page, int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.SHOP, "books", parameter, callBack);
	}

	//  虚拟商城精品礼品中购买的订单列表
	public static void order(int page, int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.INTEGRALSHOP, "order", parameter, callBack);
	}

	//   查询订单
	public static void seekorder(String ordernumber, int page, int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("ordernumber",ordernumber);
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.INTEGRALSHOP, "seekorder", parameter, callBack);
	}

	//   查询书籍购买的订单
	public static void payrecord(int page, int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.INFO, "payrecord", parameter, callBack);
	}

	//   关于我们
	public static void about(ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("pf","false");
		send(NameSpace.NORE, "about", parameter, callBack);
	}

	//   联系我们
	public static void contact(ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("pf","false");
		send(NameSpace.NORE, "contact", parameter, callBack);
	}

	//   广场
	public static void communelist(String noregroupname,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("noregroupname", noregroupname);
		send(NameSpace.GROUP, "communelist", parameter, callBack);
	}

	//   竞赛
	public static void rest(ArrayCallBack callBack) {
		send(NameSpace.GAME, "rest", null, callBack);
	}

	//   动态 
	public static void commune(int page,int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.GROUP, "commune", parameter, callBack);
	}

	//  广场
	public static void findLimitedExam(int page,int pageNum,String attrkey,String valkey,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		if (!TextUtils.isEmpty(attrkey)) {
			parameter.put("attrkey", attrkey);
		}
		if (!TextUtils.isEmpty(valkey)) {
			parameter.put("valkey", valkey);
		}
		// attrkey and valkey are optional filters and are sent only when non-empty.
		send(NameSpace.MATCHWS, "findLimitedExam", parameter, callBack);
	}

	//  圈子里的成员
	 public static void member(String noregroupid,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("noregroupid",noregroupid);
		send(NameSpace.GROUPINFO, "member", parameter, callBack);
	}

	//   成员详细信息
	 public static void memberdetails(String uid,ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("uid",uid);
		send(NameSpace.GROUPINFO, "memberdetails", parameter, callBack);
	}

	//   广场    
	 public static void square(String noregroupid,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("noregroupid",noregroupid);
		send(NameSpace.GROUPINFO, "square", parameter, callBack);
	}
	//   圈子任务--列表 （大的栏目）
	 public static void grouptask(String noregroupid,ArrayCallBack callBack) {
			// This overload and the next call the same grouptask operation. The callback type
			// decides whether the reply is parsed as an array or an object, and the key sent is
			// noregroupid here and taskID there.
			HashMap<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("noregroupid",noregroupid);
			send(NameSpace.GROUPINFO, "grouptask", parameter, callBack);
	}

	//   圈子任务--详细信息 （选择某一个栏目点进去看到的）
	 public static void grouptask(String taskID,ObjectCallBack callBack) {
			HashMap<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("taskID",taskID);
			send(NameSpace.GROUPINFO, "grouptask", parameter, callBack);
	}

	//   获取内容
	public static void findLimitedExamQues(String mid,int page,int pageNum,ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mid",mid);
		parameter.put("page",page);
		parameter.put("pagenum",pageNum);
		send(NameSpace.MATCHWS, "findLimitedExamQues", parameter, callBack);
	}

	//   大数据广场的答题
	public static void findLimitTitleExamQues(String mid,int page,int pageNum,ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mid",mid);
		parameter.put("page",page);
		parameter.put("pagenum",pageNum);
		// The operation name differs from the Java method name and is sent exactly as written.
		send(NameSpace.MATCHWS, "findLimittTitleExamQues", parameter, callBack);
	}

	//   太阳能广播
	public static void broadcastlist(int page, int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page",page);
		parameter.put("pagenum",pageNum);
		send(NameSpace.SQUARE, "broadcastlist", parameter, callBack);
	}

	//   太阳能部分提交答案
	public static void submitLimitedExamAnswer(String mid, String answersheet,int page,int pageNum, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mid",mid);
		parameter.put("answersheet", answersheet);
		parameter.put("page",page);
		parameter.put("pagenum",pageNum);
		// page and pagenum go along with the answer sheet in the same encrypted payload.
		send(NameSpace.MATCHWS, "submitLimitedExamAnswer", parameter, callBack);
	}

	//  大数据宽带部分提交答案
	public static void submitLimitedTitleExamAnswer(String mid, String answersheet,int page,int pageNum, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("mid",mid);
		parameter.put("answersheet", answersheet);
		parameter.put("page",page);
		parameter.put("pagenum",pageNum);
		send(NameSpace.MATCHWS, "submitLimitedTitleExamAnswer", parameter, callBack);
	}

	//  大数据广场
	public static void findLimitTitleExam(int page,int pageNum,String attrkey,String valkey,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		if (!TextUtils.isEmpty(attrkey)) {
			parameter.put("attrkey", attrkey);
		}
		if (!TextUtils.isEmpty(valkey)) {
			parameter.put("valkey", valkey);
		}
		send(NameSpace.MATCHWS, "findLimittTitleExam", parameter, callBack);
	}

	//   点击作品的内容
	public static void librarydetails(String libraryid,ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("libraryid", libraryid);
		send(NameSpace.LIBRARYEXTRA, "librarydetails", parameter, callBack);
	}

	//   绘本，课本内容等分类
	public static void librarytype(int type,int page, int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("type", type);
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.LIBRARYHOME, "librarytype", parameter, callBack);
	}

	//   某一本书的评论留言
	public static void libraryevaluate(String libraryid,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("libraryid", libraryid);
		send(NameSpace.LIBRARYEXTRA, "libraryevaluate", parameter, callBack);
	}

	//   金币商城
	public static void storeProp(ArrayCallBack callBack) {
		send(NameSpace.PROP, "storeProp", null, callBack);
	}

	//  金币商城VIP
	public static void storeVip(ArrayCallBack callBack) {
		send(NameSpace.SHOP, "storeVip", null, callBack);
	}

	//  虚拟商城的各个精品礼品（勋章，特权，实物，虚拟）
	public static void prize(ArrayCallBack callBack) {
		send(NameSpace.SHOP, "prize", null, callBack);
	}

	//   签到
	 public static void signin(StringCallBack callBack) {
		send(NameSpace.ME, "signin", null, callBack);
	}

	//   书籍互动的答题题目
	 public static void libraryInteractiveGame(String libraryid, ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("libraryid", libraryid);
		send(NameSpace.LIBRARYEXTRA, "libraryInteractiveGame", parameter, callBack);
	}

	//   上传答案
	 public static void libraryPostAnswer(int answernumber, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("answernumber", answernumber);
		send(NameSpace.LIBRARYEXTRA, "libraryPostAnswer", parameter, callBack);
	}

	//   各个分类的列表 book/booksbytag
	 public static void booksbytag(int booktag,int page, int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("booktag", booktag);
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.BOOKS, "booksbytag", parameter, callBack);
	}

	//   查询学校
	 public static void scholist(String provinceid, String cityid,String areaid,String schoolname, ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("provinceid", provinceid);
		parameter.put("cityid", cityid);
		parameter.put("areaid", areaid);
		parameter.put("pf", "false");
		parameter.put("schoolname", schoolname);
		send(NameSpace.SCHOOL, "scholist", parameter, callBack);
	}

	 /**
	  * Without filters, only pf and the uid are sent.
	  */
	 public static void scholist(ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("pf", "false");
		send(NameSpace.SCHOOL, "scholist", parameter, callBack);
	}

	//   查询班级
	 public static void claslist(String orgid, ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("orgid", orgid);
		send(NameSpace.SCHOOL, "claslist", parameter, callBack);
	}

	//   查询年级
	 public static void clastypelist(ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("pf", "false");
		send(NameSpace.SCHOOL, "clastypelist", parameter, callBack);
	}

	//  安全教育
	 public static void librarySafetyList(int type,int page,int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("type", type);
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.LIBRARYHOME, "librarySafetyList", parameter, callBack);
	}

	//  是否签到
	 public static void issignin(StringCallBack callBack) {
		send(NameSpace.ME, "issignin", null, callBack);
	}

	// 新增作品点赞
	 public static void storyThumb(String storyId, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("storyId", storyId);
		send(NameSpace.OPUS, "storyThumb", parameter, callBack);
	}

	//  新增作品点击量
	 public static void storyLook(String storyId,ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("storyId", storyId);
		send(NameSpace.OPUS, "storyLook", parameter, callBack);
	}

	//  新增我的作品
	public static void mypostopus(String opusname, String desc,String path,File imageByte,long length, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("opusname", opusname);
		parameter.put("desc", desc);
		parameter.put("path", path);
		parameter.put("type", 2);//作品类型 1为绘本，2为视频作品，3为画作品,4为书法作品
		parameter.put("filetype", "mp4");
		// Text metadata goes in the encrypted map; the video File and its length go unencrypted,
		// with the File sent as base64Binary.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("imageByte", imageByte);
		params.put("length", length);
		send(NameSpace.USERFILESERVICE, "mypostopus", parameter, params,callBack);
	}
	public static void mypostopus2(String opusname, String desc,String path,File base64file, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("opusname", opusname);
		parameter.put("desc", desc);
		parameter.put("path", path);
		parameter.put("type", 2);//作品类型 1为绘本，2为视频作品，3为画作品,4为书法作品
		// Here the File sits in the encrypted map, so it passes through encoderValue and
		// StringHelper.joins like the text fields.
		parameter.put("base64file", base64file);
		parameter.put("filetype", "mp4");
		send(NameSpace.USERFILESERVICE, "mypostopus2", parameter,callBack);
	}

	// 新增我的作品封面
	public static void coverImage(Bitmap comverByte,long converlength, ObjectCallBack callBack) {
		// The cover Bitmap and its length are sent unencrypted; send turns the Bitmap into a
		// base64Binary property.
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("comverByte",comverByte);
		parameter.put("converlength", converlength);
		send(NameSpace.USERFILESERVICE, "coverImage", null, parameter,callBack);
	}
	public static void coverImage2(Bitmap base64file, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		// Here the Bitmap goes in the encrypted map, so send does not base64-encode it in the
		// envelope.
		parameter.put("base64file",base64file);
		send(NameSpace.USERFILESERVICE, "coverImage2", parameter,callBack);
	}

	//  其他人的原数据
	 public static void findUserExamRanking(String username,int page,int pageNum,ArrayCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("username", username);
		parameter.put("page", page);
		parameter.put("pagenum", pageNum);
		send(NameSpace.MATCHWS, "findUserExamRanking", parameter, callBack);
	}
	//   留言 
	public static void replymsg(String bookId, String userId,String nickName, String content,String replyType
			,String replyMsgId, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("bookId",bookId);
		parameter.put("userId", userId);
		parameter.put("nickName", nickName);
		parameter.put("content",content);
		parameter.put("replyType",replyType);//0 留言，1 回复，2 回复别人的回复 ，如果是 1或者 2请传级别0的留言id
		// replyMsgId is left out when empty, as for a top-level message.
		if (!TextUtils.isEmpty(replyMsgId)) {
			parameter.put("replyMsgId",replyMsgId);//被回复留言id
		}
		send(NameSpace.LIBRARY, "replymsg", parameter,callBack);
	}

	//勋章详情
	public static void medalDetails(String medalid,ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("medalid", medalid);
		send(NameSpace.MEDAL, "medalDetails", parameter, callBack);
	}
	//  使用道具
	 public static void usingProp(String propId, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("propId", propId);
		send(NameSpace.PROP, "usingProp", parameter, callBack);
	}
	//  作品分享
	 public static void storyShare(String StoryId, ObjectCallBack callBack) {
		HashMap<String, Object> parameter = new HashMap<String, Object>();
		parameter.put("StoryId", StoryId);
		send(NameSpace.OPUS, "storyShare", parameter, callBack);
	}

	/**
	 * send passes the reply's result field to subclasses of this type as a JSONObject, or null if
	 * it is not an object.
	 */
	public static abstract class ObjectCallBack extends BaseCallBack<JSONObject> {
		public ObjectCallBack(Activity context) {
			super(context);
		}

		public ObjectCallBack(Activity context, boolean isShowDialog) {
			super(context, isShowDialog);
		}
	}

	/**
	 * send passes the reply's result field to subclasses of this type as a JSONArray, or null if
	 * it is not an array.
	 */
	public static abstract class ArrayCallBack extends BaseCallBack<JSONArray> {
		public ArrayCallBack(Activity context) {
			super(context);
		}

		public ArrayCallBack(Activity context, boolean isShowDialog) {
			super(context, isShowDialog);
		}
	}

	/**
	 * send passes the reply's result field as text; a nested object or array arrives as its JSON
	 * text.
	 */
	public static abstract class StringCallBack extends BaseCallBack<String> {
		public StringCallBack(Activity context) {
			super(context);
		}

		public StringCallBack(Activity context, boolean isShowDialog) {
			super(context, isShowDialog);
		}
	}

	/**
	 * Holds the Activity used for dialogs and an optional loading dialog. send stores the reply's
	 * code and message here before calling onCallBackSuccess or onCallBackFailure.
	 */
	public static abstract class BaseCallBack<T> {
		// 定义一个加载框对象
		private CustomProgressDialog progressDialog = null;
		
		/** 当前环境 */
		private Activity context;
		/** 是否显示加载框和提示框 */
		private boolean isShowDialog;
		/**
		 * Set only when the reply parses as JSON; after a network failure they keep their earlier
		 * values, 0 and null on a new callback.
		 */
		public int code;
		public String message;
		/** 带进来的Activity用于加载框环境 */
		public BaseCallBack(Activity context, boolean isShowDialog) {
			super();
			this.context = context;
			this.isShowDialog = isShowDialog;
			if (isShowDialog) {
				// The loading dialog is created once here and reused by showLoadDialog and
				// cancelLoadDialog. When isShowDialog is false, neither a loading dialog nor a
				// failure dialog is ever shown.
				progressDialog = CustomProgressDialog.createDialog(context);
			}
		}

		/**
		 * Both loading and failure dialogs are enabled by default.
		 */
		public BaseCallBack(Activity context) {
			this(context, true);
		}

		/** 请求返回来的 */
		public abstract void onCallBackSuccess(T result);

		public Activity getContext() {
			return context;
		}

		/** 请求失败时弹出提示 */
		public void onCallBackFailure(String result) {
			// The failure dialog appears only when dialogs are enabled and the message is
			// non-empty; subclasses can override this method to react differently.
			if (isShowDialog && !TextUtils.isEmpty(result)) {
				// The title means "friendly reminder", the single button reads "OK", and the
				// remaining button and listener are passed as null.
				MessageDialog dialog = new MessageDialog(context, "温馨提示", result, "确定", null, null);
				dialog.show();
			}
		}

		public void showLoadDialog() {
			// Null only when the callback was built with isShowDialog false.
			if (progressDialog != null) {
				progressDialog.show();
			}
		}

		public void cancelLoadDialog() {
			// cancel is also reached when the request fails, so the loading dialog closes on every
			// outcome.
			if (progressDialog != null) {
				progressDialog.cancel();
			}
		}

	}

}
