/*
 * Holds stateless static helpers for strings, cache paths, bitmap decode options, e-mail checks,
 * dates, file sizes and list joining. getCachePath joins three private pieces: a directory under
 * /sdcard named after the last package segment, the file name taken from the URL, and the
 * extension. The other methods stand alone and share no state.
 */
package com.gallador.fishingvideo.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StringUtils {

	/**
	 * 
	 * 
	 * 空验证
	 * 
	 * 
	 * 
	 * @param str
	 * 
	 * @return
	 */

	public static boolean isBlank(String str) {

		int strLen;

		// strLen is assigned inside the condition, so the loop below reuses the length without a
		// second call.
		if (str == null || (strLen = str.length()) == 0) {

			return true;

		}

		for (int i = 0; i < strLen; i++) {

			// Only space, tab (0x09), CR and LF count as blank; any other character, form feed
			// included, makes the string non-blank.
			if ((str.charAt(i) != ' ')

					&& (str.charAt(i) != 0x09) && (str.charAt(i) != '\r')

					&& (str.charAt(i) != '\n')) {

				return false;

			}

		}

		return true;

	}

	public static String getCachePath(Context context, String url) {

		return new StringBuilder(String.valueOf(getCacheDir(context)))

		.append(getFileName(url)).append(getFileType(url)).toString();

	}

	private static String getCacheDir(Context context) {

		return "/sdcard/" + getPckName(context) + "/cache/content/";

	}

	public static String getFileType(String url)

	{

		if (url == null)

			return null;

		int dotIndex = url.lastIndexOf(".");

		String fileType = "";

		if (dotIndex > url.lastIndexOf("/")) {

			// The extension keeps its leading dot, so "a/b.png" gives ".png". A dot before the last
			// slash, such as one in the host, is no extension.
			fileType = url.substring(dotIndex, url.length());

		}

		return fileType;

	}

	private static String getPckName(Context context)

	{

		String result = context.getPackageName();

		int index = result.lastIndexOf(".");

		if (index != -1) {

			// Only the segment after the last dot is kept, so "com.gallador.fishingvideo" gives
			// "fishingvideo".
			result = result.substring(index + 1, result.length());

		}

		return result;

	}

	private static String getFileName(String url) {

		// A URL with no slash, or one with no dot anywhere, gives an empty name.
		if (url == null) {

			return null;

		}

		String result = "";

		int index = url.lastIndexOf("/");

		int indexT = url.lastIndexOf(".");

		// The name needs both a slash and a dot; a dot before the last slash (one in the host) is no
		// extension, and the name runs to the end.
		if ((index != -1) && (indexT != -1)) {

			result = url.substring(index + 1, indexT > index ? indexT : url.length());

		}

		return result;

	}

	public static BitmapFactory.Options getOptions(final String imagePath) {

		BitmapFactory.Options option = new BitmapFactory.Options();

		option.inSampleSize = 1;

		// This first pass decodes bounds only, which fills outWidth and outHeight without
		// allocating pixels.
		option.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(imagePath, option);

		int maxWidth = Math.max(option.outWidth, option.outHeight);

		// When the longer side is 1024 or more, sampling halves both sides, so 1600x900 decodes to
		// 800x450.
		if (maxWidth >= 1024) {

			option.inSampleSize = 2;

		}

		// The flag is reset so that the caller can decode real pixels with the same options.
		option.inJustDecodeBounds = false;

		return option;

	}

	public static boolean isEmail(String email) {

		String str = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

		if (email.matches(str)) {

			return true;

		} else {

			return false;

		}

	}

	/**
	 * 
	 * 时间格式化
	 * 
	 * @param time
	 * @param format
	 * @return
	 */

	public static String formatDateTime(Date time, String format) {

		if (time == null) {

			return null;

		}

		// A new formatter is built on every call with the default locale; an invalid pattern
		// throws IllegalArgumentException.
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);

		return mSimpleDateFormat.format(time);

	}

	public static String formatFileSize(long size) {

		String result = null;

		long intKB = 1024;

		// Values below 1024 return raw bytes, such as "500Byte(s)".
		double floatKB = (double) size / intKB;

		if (floatKB < 1) {

			return new StringBuilder(String.valueOf(size)).append("Byte(s)")

			.toString();

		}

		// Kilobytes are rounded half-up to a whole number, so 1536 bytes (1.5 KB) gives "2KB".
		double floatMB = floatKB / intKB;

		if (floatMB < 1) {

			BigDecimal bigDecimal = new BigDecimal(Double.toString(floatKB));

			result = new StringBuilder(String.valueOf(bigDecimal.setScale(0,

			BigDecimal.ROUND_HALF_UP).toPlainString())).append("KB")

			.toString();

			return result;

		}

		double floatGB = (floatMB / intKB);

		if (floatGB < 1) {

			// From megabytes up, one decimal is kept: 1572864 bytes gives "1.5MB".
			BigDecimal bigDecimal = new BigDecimal(Double.toString(floatMB));

			result = new StringBuilder(String.valueOf(bigDecimal.setScale(1,

			BigDecimal.ROUND_HALF_UP).toPlainString())).append("MB")

			.toString();

			return result;

		}

		double floatTB = floatGB / intKB;

		if (floatTB < 1) {

			BigDecimal bigDecimal = new BigDecimal(Double.toString(floatGB));

			result = new StringBuilder(
					String.valueOf(bigDecimal.setScale(1,
							BigDecimal.ROUND_HALF_UP).toPlainString()))
					.append("GB").toString();

			return result;

		}

		// This is the only branch that builds the BigDecimal straight from the double instead of
		// through Double.toString. Sizes of 1024 TB or more still print in TB.
		BigDecimal bigDecimal = new BigDecimal(floatTB);

		result = new StringBuilder(String.valueOf(bigDecimal.setScale(1,

		BigDecimal.ROUND_HALF_UP).toPlainString())).append("TB").toString();

		return result;

	}
	
	 public static String builderListParaStr(ArrayList<Integer> list){
	    	// The integers are joined with "|", so [1, 2, 3] gives "1|2|3"; an empty list gives ""
	    	// and a null element is written as "null".
	    	StringBuilder sb=new StringBuilder();
	    	for(int i=0;i<list.size();i++){
	    		  sb.append(list.get(i));
	    		  if(i!=list.size()-1){
	    			  sb.append("|");
	    		  }
	    		
	    	}
	    	return sb.toString();
	    }

}
