package com.ralberex.persistence.dao.social.util;

import java.util.Date;

import org.joda.time.DateTimeZone;

/**
 * Class containing util methods needed by different classes in the socialmedia dao package
 */
public class SocialMediaUtil {
	
	/**
	 * Method to get the current time converted from the default time zone to UTC
	 * @return {@link Date}
	 */
	public static Date getCurrentUTCTime() {
		final Date now = new Date();
		final DateTimeZone defaultDateTimeZone = DateTimeZone.getDefault();
		// convertLocalToUTC treats the epoch millis as local wall-clock time and subtracts the
		// default zone's offset. With a default zone of UTC+2 the result is two hours before now;
		// with a UTC default it equals now. Passing false means no exception for a time in a
		// daylight-saving gap.
		return new Date(defaultDateTimeZone.convertLocalToUTC(now.getTime(), false));
	}
	
	/**
	 * Method used to create a key from a network id + "-" + entity id
	 * @param socialNetworkId {@link String}
	 * @param socialFeedEntityId {@link String}
	 * @return {@link String}
	 */
	public static String getKeyFromNetworkAndEntityType(String socialNetworkId, String socialFeedEntityId){
		// Gives "7-42" for ids "7" and "42". A null in either argument throws
		// NullPointerException.
		return socialNetworkId.concat("-").concat(socialFeedEntityId);
	}
}
