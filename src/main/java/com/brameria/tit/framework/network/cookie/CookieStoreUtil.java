/*
 * Moves cookies between Apache HttpClient cookie stores and a serialized CookieStoreSerializable,
 * kept under the configured cachePath through ObjectStreamIO. saveCookieStore snapshots a whole
 * live store to disk, and createCookieStore rebuilds a BasicCookieStore from that snapshot.
 * saveNewJsessionCookie merges only a new JSESSIONID into the stored snapshot, and falls back to
 * saveCookieStore when no stored session id is found. cookieSwap converts cookies to the
 * commons-httpclient Cookie type. Read and write errors are swallowed, so callers get an empty
 * store or no write rather than an exception.
 */
package com.brameria.tit.framework.network.cookie;

import com.brameria.tit.framework.network.config.MyLifeConfig;
import com.brameria.tit.framework.network.config.MyLifeProperty;
import com.brameria.tit.framework.network.io.ObjectStreamIO;
import com.brameria.tit.framework.network.io.ObjectStreamType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Cookie持久化工具类
 */
public class CookieStoreUtil {
	/**
	 * 保存返回Cookie(操作短连接Cookie仓库)
	 * 
	 * @param cookieStore
	 */
	public static void saveNewJsessionCookie(CookieStore cookieStore) {
		// 硬盘上持久化的Cookie仓库
		CookieStoreSerializable cookieStoreSerializableSwap = null;
		// A missing or unreadable file leaves the swap store null; the new session id is then
		// saved with the whole live store below.
		try {
			// 从硬盘读入持久化的Cookie仓库
			cookieStoreSerializableSwap = (CookieStoreSerializable) ObjectStreamIO.input(
					MyLifeProperty.getmylifeConfig().cachePath, ObjectStreamType.Cookie);
		} catch (Exception e) {
		}

		// 求取新产生的JSessionId
		Cookie newJsessoinCookie = null;
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			if (cookies != null) {
				for (Cookie cookie : cookies) {
					// Name match is case-sensitive, and the first JSESSIONID found is kept; later
					// ones are ignored.
					if (cookie.getName().equals("JSESSIONID")) {
						newJsessoinCookie = cookie;
						break;
					}
				}
			}
		}
		// 求取旧的JSessionId并取得新对象,更新其值,保存到硬盘上
		CookieSerializable oldJsessoinCookie = null;
		// Runs only when both a stored snapshot and a new session cookie exist; otherwise
		// oldJsessoinCookie stays null and the branch below saves the whole live store.
		if (cookieStoreSerializableSwap != null && newJsessoinCookie != null) {
			List<CookieSerializable> cookies = cookieStoreSerializableSwap.getCookies();
			if (cookies != null) {
				for (CookieSerializable cookie : cookies) {
					if (cookie.getName().equals("JSESSIONID")) {
						// The old fields are copied into a fresh object before the stored entry is
						// overwritten in place; without the copy, the value check further down
						// would compare the new value with itself. The name is not copied, since
						// only the value is compared later.
						oldJsessoinCookie = new CookieSerializable();
						oldJsessoinCookie.setValue(cookie.getValue());
						oldJsessoinCookie.setComment(cookie.getComment());
						oldJsessoinCookie.setDomain(cookie.getDomain());
						oldJsessoinCookie.setExpiryDate(cookie.getExpiryDate());
						oldJsessoinCookie.setPath(cookie.getPath());
						oldJsessoinCookie.setVersion(cookie.getVersion());
						// 将新的值存入集合类中
						cookie.setValue(newJsessoinCookie.getValue());
						cookie.setComment(newJsessoinCookie.getComment());
						cookie.setDomain(newJsessoinCookie.getDomain());
						cookie.setExpiryDate(newJsessoinCookie.getExpiryDate());
						cookie.setPath(newJsessoinCookie.getPath());
						cookie.setVersion(newJsessoinCookie.getVersion());
					}
				}
			}
		}
		// Without a stored session id the live store, which holds the new one, is saved whole.
		if (newJsessoinCookie != null && oldJsessoinCookie == null) {
			// Example: there is no snapshot file and the live store holds JSESSIONID=B and one
			// other cookie; both are written, and since the snapshot is built fresh, only live
			// cookies end up in it.
			saveCookieStore(cookieStore);
			return;
		}
		// Otherwise the file is rewritten only when the stored session id's value changed.
		if (newJsessoinCookie != null) {
			// Example: stored A and new B, so the updated snapshot is written; stored A and new A,
			// so the file is left as it was.
			if (!newJsessoinCookie.getValue().equals(oldJsessoinCookie.getValue())) {
				if (cookieStoreSerializableSwap != null) {
					try {
						// 输出Cookie仓库到硬盘
						ObjectStreamIO.output(MyLifeProperty.getmylifeConfig().cachePath,
								cookieStoreSerializableSwap, ObjectStreamType.Cookie);
					} catch (IOException e) {
					}
					try {
						for (CookieSerializable cookieSerializable : cookieStoreSerializableSwap
								.getCookies()) {
						}
					} catch (Exception e) {
					}
				}
			}
		}

	}

	/**
	 * 缓存Cookies(操作持久化Cookies仓库)
	 * 
	 * @param cookieStore
	 */
	public static void saveCookieStore(CookieStore cookieStore) {
		// 新建持久化Cookies仓库
		CookieStoreSerializable cookieStoreSerializable = new CookieStoreSerializable();
		// 遍历Cookie
		if (cookieStore != null) {
			// 取得Cookies列表
			List<Cookie> cookies = cookieStore.getCookies();
			// Each cookie is copied field by field, including commentURL and ports, which
			// createCookieStore does not restore.
			if (cookies != null) {
				// 遍历Cookies列表
				for (Cookie cookie : cookies) {
					// 缓存Cookies列表内的Cookie
					CookieSerializable cookieSerializable = new CookieSerializable();
					cookieSerializable.setComment(cookie.getComment());
					cookieSerializable.setCommentURL(cookie.getCommentURL());
					cookieSerializable.setDomain(cookie.getDomain());
					cookieSerializable.setName(cookie.getName());
					cookieSerializable.setPath(cookie.getPath());
					cookieSerializable.setValue(cookie.getValue());
					cookieSerializable.setVersion(cookie.getVersion());
					cookieSerializable.setExpiryDate(cookie.getExpiryDate());
					cookieSerializable.setPorts(cookie.getPorts());
					// 持久化Cookie
					cookieStoreSerializable.add(cookieSerializable);
				}
			}
		}
		// 输出串行化Cookie到硬盘
		try {
			// A write IOException is swallowed, so callers cannot tell whether the snapshot
			// reached disk.
			ObjectStreamIO.output(MyLifeProperty.getmylifeConfig().cachePath, cookieStoreSerializable,
					ObjectStreamType.Cookie);
		} catch (IOException e) {
		}
		try {
			for (CookieSerializable cookieSerializable : cookieStoreSerializable.getCookies()) {
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 创建Cookie仓库
	 * 
	 * @return Cookie仓库
	 */
	public static CookieStore createCookieStore() {
		// 构造Cookie持久
		CookieStoreSerializable cookieStoreSerializable = null;
		// 解持久化Cookie仓库
		try {
			// 从硬盘读入持久化的Cookie仓库
			cookieStoreSerializable = (CookieStoreSerializable) ObjectStreamIO.input(
					MyLifeProperty.getmylifeConfig().cachePath, ObjectStreamType.Cookie);
		} catch (Exception e) {
		}
		// 创建Cookie仓库
		BasicCookieStore cookieStore = new BasicCookieStore();
		// 解持久化Cookie加入Cookie仓库
		if (cookieStoreSerializable != null) {
			// Reached only when the read succeeded; after a failed read or a cast error the
			// returned BasicCookieStore is empty.
			List<CookieSerializable> cookies = cookieStoreSerializable.getCookies();
			if (cookies != null) {
				for (CookieSerializable cookieSerializable : cookies) {
					// 构造Cookie
					BasicClientCookie cookie = new BasicClientCookie(cookieSerializable.getName(),
							cookieSerializable.getValue());
					// Name and value go through the constructor; commentURL and ports, though
					// saved, are not set back.
					cookie.setComment(cookieSerializable.getComment());
					cookie.setDomain(cookieSerializable.getDomain());
					cookie.setExpiryDate(cookieSerializable.getExpiryDate());
					cookie.setPath(cookieSerializable.getPath());
					cookie.setVersion(cookieSerializable.getVersion());
					// 将Cookie加入Cookie仓库
					cookieStore.addCookie(cookie);
				}
			}
		}
		showCookieStore(cookieStore);
		return cookieStore;
	}

	/**
	 * 是否存在Cookie仓库
	 * 
	 * @return true:已存在,false:不存在
	 */
	public static boolean existCookieStore() {
		// 持久化Cookies仓库路径
		return ObjectStreamIO.existsObjectStream(MyLifeProperty.getmylifeConfig().cachePath,
				ObjectStreamType.Cookie);
	}

	/**
	 * 清空Cookie仓库
	 */
	public static void clearCookieStore() {
		// 持久化Cookies仓库路径
		ObjectStreamIO.remove(MyLifeProperty.getmylifeConfig().cachePath, ObjectStreamType.Cookie);
	}

	/**
	 * 遍历Cookie仓库内容
	 * 
	 * @param cookieStore
	 *            Cookie仓库
	 */
	public static void showCookieStore(CookieStore cookieStore) {
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			if (cookies != null) {
				for (Cookie cookie : cookies) {
				}
			}
		}
	}

	/**
	 * 遍历Cookie仓库内容
	 * 
	 * @param cookieStore
	 *            Cookie仓库
	 */
	public static void showNewJessionCookieStore(CookieStore cookieStore) {
		if (cookieStore != null) {
			List<Cookie> cookies = cookieStore.getCookies();
			if (cookies != null) {
				for (Cookie cookie : cookies) {
				}
			}
		}
	}

	/**
	 * Cookie交换
	 * 
	 * @param cookies
	 * @return List<Cookie>
	 */
	public static List<org.apache.commons.httpclient.Cookie> cookieSwap(List<Cookie> cookies) {
		// A null list gives an empty list, never null; each cookie maps one to one, with the same
		// seven fields and no ports or commentURL.
		List<org.apache.commons.httpclient.Cookie> cookiesReturn = new ArrayList<org.apache.commons.httpclient.Cookie>();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				org.apache.commons.httpclient.Cookie swapCookie = new org.apache.commons.httpclient.Cookie();
				swapCookie.setComment(cookie.getComment());
				swapCookie.setExpiryDate(cookie.getExpiryDate());
				swapCookie.setVersion(cookie.getVersion());
				swapCookie.setDomain(cookie.getDomain());
				swapCookie.setPath(cookie.getPath());
				swapCookie.setName(cookie.getName());
				swapCookie.setValue(cookie.getValue());
				cookiesReturn.add(swapCookie);
			}
		}
		return cookiesReturn;
	}
}
