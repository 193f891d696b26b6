/*
 * Holds one user's OAuth access and refresh tokens, a lifetime in seconds and a creation time in
 * seconds, and persists sessions for several users in one private SharedPreferences file. Per-user
 * values sit under keys of the form "<userId>_<name>", a comma-separated id list records which
 * users are stored, and a separate long entry marks the current user. Static methods read,
 * migrate, switch and clear that store, while save and delete write or remove one instance's
 * entries. get reads only the per-user layout, so data kept in the older single-user layout needs
 * upgradeFromOld first.
 */
package com.gallador.fishingvideo.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 授权的相关信息
 * 
 */
public class Session extends JData implements Parcelable {

	/** 存取的版本号 */
	private static final int VERSION = 1;

	/**
	 * 创建新的Session
	 */
	public Session() {
		// In seconds, the unit of expiresIn.
		create = System.currentTimeMillis() / 1000;
	}

	/**
	 * 构造方法
	 * 
	 * @param userId
	 * @param accessToken
	 * @param refreshToken
	 * @param expiresIn
	 * @param create
	 */
	private Session(long userId, String accessToken, String refreshToken,
			long expiresIn, long create) {
		// Rebuilds a stored session with its saved creation time, unlike the public constructor,
		// which stamps the current time in seconds.
		this.userId = userId;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.expiresIn = expiresIn;
		this.create = create;
	}

	/**
	 * Reads userId, access token, refresh token, expiresIn and create in exactly the order
	 * writeToParcel writes them; changing one side without the other scrambles the fields.
	 */
	public Session(Parcel in) {
		userId = in.readLong();
		accessToken = in.readString();
		refreshToken = in.readString();
		expiresIn = in.readLong();
		create = in.readLong();
	}

	// 授权信息的创建时间
	@Expose
	public long create;

	// 当前用户ID
	@Expose
	@SerializedName("douban_user_id")
	public long userId;

	// Token相关信息
	// The OAuth 2.0 Access Token.
	@Expose
	@SerializedName("access_token")
	public String accessToken;

	// The OAuth 2.0 Refresh Token.
	@Expose
	@SerializedName("refresh_token")
	public String refreshToken;

	// The number of seconds the Access Token will expire in.
	@Expose
	@SerializedName("expires_in")
	public long expiresIn;

	/***********************************************************************************/
	/*                                                                                 */
	/* 静态方法 */
	/*                                                                                 */
	/***********************************************************************************/

	/**
	 * 获取当前session
	 * 
	 * @param context
	 * @return
	 */
	public static Session get(Context context) {
		// A missing current-user entry reads as 0, and any id of 0 or below counts as no current
		// user, so null is returned without reading the per-user keys.
		long userId = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE)
				.getLong("douban_current_user_id", 0);
		return userId > 0 ? get(context, userId) : null;
	}

	/**
	 * 获取session
	 * 
	 * @param userId
	 * @return
	 */
	public static Session get(Context context, Long userId) {
		// userId must not be null, since it is unboxed for the membership check; an id absent from
		// the id list yields null.
		Session session = null;
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		if (isUserIdExists(context, userId)) {
			session = new Session(
					userId,
					sp.getString(getCurrentKey(userId, "access_token"), ""),
					sp.getString(getCurrentKey(userId, "refresh_token"), ""),
					sp.getLong(getCurrentKey(userId, "expires_in"), 0),
					sp.getLong(getCurrentKey(userId, "create"), 0));
			// For a listed id, missing fields fall back to an empty token, so a stored session
			// without an access token is reported as no session at all.
			if (session.accessToken.equals("")) {
				session = null;
			}
		}
		return session;
	}

	private static boolean isUserIdExists(Context context, long userId) {
		return getUserIds(context).contains(userId);
	}

	public static Set<Long> getUserIds(Context context) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		String userIds = sp.getString("douban_user_ids", null);
		Set<Long> ids = new HashSet<Long>();
		// Splits the list on commas and skips blank pieces, so ",5,7,5" yields {5, 7}; an absent
		// list gives an empty set, never null, and a non-numeric piece makes Long.parseLong throw.
		if (userIds != null) {
			for (String userId : userIds.split(",")) {
				if (!userId.trim().equals("")) {
					ids.add(Long.parseLong(userId));
				}
			}
			return ids;
		}
		return ids;
	}

	public static Set<Session> getSessions(Context context) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		String userIds = sp.getString("douban_user_ids", null);
		// Unlike getUserIds, an absent list returns null; sessions are not filtered for empty
		// tokens as get does, and since Session keeps Object's equality, an id listed twice gives
		// two entries.
		if (userIds != null) {
			Set<Session> sessions = new HashSet<Session>();
			for (String userIdstr : userIds.split(",")) {
				if (!userIdstr.trim().equals("")) {
					long userId = Long.parseLong(userIdstr);
					Session session = new Session(userId, sp.getString(
							getCurrentKey(userId, "access_token"), ""),
							sp.getString(
									getCurrentKey(userId, "refresh_token"), ""),
							sp.getLong(getCurrentKey(userId, "expires_in"), 0),
							sp.getLong(getCurrentKey(userId, "create"), 0));
					sessions.add(session);
				}
			}
			return sessions;
		}
		return null;
	}

	/**
	 * 更新session的方案
	 * 
	 * @param context
	 */
	public static void upgradeFromOld(Context context) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		int oldversion = sp.getInt("version", 0);

		// Runs only while the stored version is below 1; the version is not written here, but a
		// rerun does nothing because the old id key has been removed, so oldUserId then reads 0.
		if (oldversion < 1) {
			long oldUserId = sp.getLong("douban_user_id", 0);
			if (oldUserId > 0) {
				Editor editor = sp.edit();
				// The id list is replaced rather than appended to, the old id becomes current, and
				// copying and removal of the unprefixed keys land in one commit.
				editor.putString("douban_user_ids", String.valueOf(oldUserId));
				editor.putString(getCurrentKey(oldUserId, "access_token"),
						sp.getString("access_token", ""));
				editor.putString(getCurrentKey(oldUserId, "refresh_token"),
						sp.getString("refresh_token", ""));
				editor.putLong(getCurrentKey(oldUserId, "expires_in"),
						sp.getLong("expires_in", 0));
				editor.putLong(getCurrentKey(oldUserId, "create"),
						sp.getLong("create", 0));
				editor.putLong("douban_current_user_id", oldUserId);
				editor.remove("douban_user_id");
				editor.remove("access_token");
				editor.remove("refresh_token");
				editor.remove("expires_in");
				editor.remove("create");
				editor.commit();
			}
		}
	}

	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Removes every key in the file, including the version and all users, so a later
		// upgradeFromOld finds version 0 and no old id.
		editor.clear().commit();
	}

	/**
	 * 删除指定userid对应的sessions
	 * 
	 * @param context
	 * @param userId
	 */
	public static void clear(Context context, long userId) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The current-user marker is dropped only when it points at this id, so clearing another
		// user keeps the current one.
		if (sp.getLong("douban_current_user_id", 0) == userId) {
			editor.remove("douban_current_user_id");
		}
		editor.remove(getCurrentKey(userId, "access_token"));
		editor.remove(getCurrentKey(userId, "refresh_token"));
		editor.remove(getCurrentKey(userId, "expires_in"));
		editor.remove(getCurrentKey(userId, "create"));
		editor.commit();
		// deleteUserid commits its own editor after this one, so the key removal and the list
		// rewrite are two separate commits.
		deleteUserid(context, userId);
	}

	private static Set<Long> deleteUserid(Context context, long userId) {
		// Rebuilds the list from the parsed set, so duplicates and blank entries vanish and each
		// id gets a trailing comma: removing 5 from ",5,7,5" stores "7,". HashSet order is
		// unspecified, so the stored order may change.
		Set<Long> userIdsSet = getUserIds(context);
		userIdsSet.remove(userId);
		StringBuilder userIds = new StringBuilder();
		Iterator<Long> it = userIdsSet.iterator();
		while (it.hasNext()) {
			userId = it.next();
			userIds.append(userId).append(",");
		}
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("douban_user_ids", userIds.toString());
		editor.commit();
		return userIdsSet;
	}

	private static final String getCurrentKey(long userId, String key) {
		// With id 42 and "access_token" this gives "42_access_token".
		return String.format("%d_%s", userId, key);
	}

	public static void setCurrentUser(Context context, long userId) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// Only an id already in the list can become current; otherwise IllegalArgumentException is
		// thrown and nothing is committed.
		if (getUserIds(context).contains(userId)) {
			editor.putLong("douban_current_user_id", userId);
			editor.commit();
		} else {
			throw new IllegalArgumentException("it's not contain use " + userId);
		}
	}

	/***********************************************************************************/
	/*                                                                                 */
	/* 实例方法 */
	/*                                                                                 */
	/***********************************************************************************/

	/**
	 * 是否过期
	 * 
	 * @return
	 */
	public boolean isExpired() {
		// An expiresIn of 0, the default when nothing was stored, counts as expired from the
		// second after create.
		long now = System.currentTimeMillis() / 1000;
		// Both values are taken as seconds: with create 1000 and expiresIn 3600, this is true
		// once now passes 4600.
		return now > create + expiresIn;
	}

	/**
	 * 删除当前sessionxinxi
	 * 
	 * @param context
	 */
	public void delete(Context context) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.remove(getCurrentKey(this.userId, "access_token"));
		editor.remove(getCurrentKey(this.userId, "refresh_token"));
		editor.remove(getCurrentKey(this.userId, "expires_in"));
		editor.remove(getCurrentKey(this.userId, "create"));
		if (sp.getLong("douban_current_user_id", 0) == this.userId) {
			editor.remove("douban_current_user_id");
		}
		// Here the id list is rewritten and committed before this editor commits the key removals,
		// the reverse of the order in clear(context, userId).
		deleteUserid(context, this.userId);
		editor.commit();
	}

	/**
	 * 保存session 到Pref中
	 * 
	 * @param context
	 */
	public void save(Context context) {
		save(context, true);
	}

	public void save(Context context, boolean setCurrentUserId) {
		SharedPreferences sp = context.getSharedPreferences("douban_session", Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(getCurrentKey(this.userId, "access_token"),
				this.accessToken);
		editor.putString(getCurrentKey(this.userId, "refresh_token"),
				this.refreshToken);
		editor.putLong(getCurrentKey(this.userId, "expires_in"), this.expiresIn);
		editor.putLong(getCurrentKey(this.userId, "create"), this.create);
		// Writing version 1 makes later upgradeFromOld calls skip migration.
		editor.putInt("version", VERSION);
		String userIds = sp.getString("douban_user_ids", "");
		// empty entries are skipped when the id list is read back
		userIds = userIds + "," + String.valueOf(this.userId);
		editor.putString("douban_user_ids", userIds);
		if (setCurrentUserId) {
			editor.putLong("douban_current_user_id", this.userId);
		}

		editor.commit();
	}

	@Override
	public String toString() {
		return "Session{" + "userId=" + userId + ", accessToken='"
				+ accessToken + '\'' + ", refreshToken='" + refreshToken + '\''
				+ ", expiresIn=" + expiresIn + ", create=" + create + '}';
	}

	/***********************************************************************************/
	/*                                                                                 */
	/* Parcelable */
	/*                                                                                 */
	/***********************************************************************************/

	public static final Parcelable.Creator<Session> CREATOR = new Parcelable.Creator<Session>() {
		// Android looks up this static field by name to rebuild Session objects from parcels.
		public Session createFromParcel(Parcel in) {
			return new Session(in);
		}

		public Session[] newArray(int size) {
			return new Session[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(userId);
		dest.writeString(accessToken);
		dest.writeString(refreshToken);
		dest.writeLong(expiresIn);
		dest.writeLong(create);
	}
}
