/*
 * Maps a forum member row of the user table to a JPA entity and offers it to callers through
 * IForumUser. Most fields are plain columns with non-null defaults. Activity and join times are
 * stored as epoch seconds and converted to Date in their getters and setters, and the birthday
 * flag is kept as an integer code behind a boolean view. Time-zone results come from the text
 * offset in hours, combined in one method with bits of options. Extra profile data arrives through
 * a read-only one-to-one link to ForumUserField that shares the same userid.
 */
package com.ralberex.persistence.entities.forum;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.joda.time.DateTimeZone;

@Entity
@Table(name = "user")
public class ForumUser implements Serializable, IForumUser
{
	
	/**
	 * Assigned by the persistence provider on insert; the same column also serves as the join key
	 * for userFields.
	 */
	@Id
	@GeneratedValue
	@Column(name = "userid")
	private Long userid;
	private Integer usergroupid = 0;
	private String membergroupids = "";
	private Integer displaygroupid = 0;
	private String username = "";

	/**
	 * Not mapped to a column, so a password set here is never written to or loaded from the user
	 * table.
	 */
	@Transient
	private String password = "";

	/**
	 * Only the date part is kept; the time of day is dropped when stored.
	 */
	@Temporal(TemporalType.DATE)
	private Date passworddate = new Date();
	private String email = "";
	private Integer styleid = 0;
	private String parentemail = "";
	private String homepage = "";
	private String icq = "";
	private String aim = "";
	private String yahoo = "";
	private String msn = "";
	private String skype = "";
	private String fbuserid = "";
	private String fbname = "";
	private String fbaccesstoken = "";

	private Integer showvbcode = 0;
	/**
	 * The default 2 makes getShowbirthday return true, while 0 and 1 make it false.
	 */
	private Integer showbirthday = 2;
	private String usertitle = "";
	private Integer customtitle = 0;
	/**
	 * Hours east or west of UTC as decimal text such as "-5" or "5.5", parsed with BigDecimal by
	 * the two time-zone methods.
	 */
	private String timezoneoffset = "";
	private String birthday = "";
	private String ipaddress = "";

	/**
	 * Like password, this is kept in memory only and never persisted.
	 */
	@Transient
	private String salt = "";

	private String infractiongroupids = "";
	/**
	 * Epoch seconds, not milliseconds; use getLastActivity and setLastActivity for Date values.
	 */
	private Long lastactivity = 0L;
	private Long joindate = 0L;
	private Long posts = 0L;
	private Long reputation = 0L;
	private Long adminoptions = 0L;
	private Long reputationlevelid = 0L;

    @Column(name = "pmunread")
    private Integer privateMessageUnreadCount;
	/**
	 * Bit set read by getCalculatedTimeZoneOffsetMillis through bits 64 and 128. The default
	 * 33570831 has neither bit set, so a new user gets the plain parsed offset.
	 */
	private Long options = 33570831L;
	
    @Column(name = "pmtotal")
    private Integer privateMessageCountTotal;

	@OneToOne
	@JoinColumn(name = "userid" , insertable = false , updatable = false)
	private ForumUserField userFields;

	public ForumUser()
	{
		// Default no-arg constructors
		super();
	}

    public Integer getPrivateMessageCountTotal()
    {
        return privateMessageCountTotal;
    }

    public void setPrivateMessageCountTotal(Integer privateMessageCountTotal)
    {
        this.privateMessageCountTotal = privateMessageCountTotal;
    }

    public Integer getPrivateMessageUnreadCount()
    {
        return privateMessageUnreadCount;
    }

    public void setPrivateMessageUnreadCount(Integer privateMessageUnreadCount)
    {
        this.privateMessageUnreadCount = privateMessageUnreadCount;
    }

    public Long getReputation()
    {
        return reputation;
    }

    public void setReputation(Long reputation)
    {
        this.reputation = reputation;
    }

    public Date getLastActivity()
    {
        // Converts stored seconds to milliseconds, e.g. 1,000,000,000 becomes a Date at
        // 1,000,000,000,000 ms.
        return new Date(this.lastactivity * 1000);
    }

    public void setLastActivity(Date d)
    {
        // Integer division drops the sub-second part, so a Date at 1,999 ms is stored as 1 and
        // read back as 1,000 ms.
        this.lastactivity = d.getTime() / 1000;
    }

    public Date getJoinDate()
    {
        // Same seconds-to-milliseconds conversion as getLastActivity.
        return new Date(this.joindate * 1000);
    }

    public void setJoinDate(Date d)
    {
        // Truncates to whole seconds, as setLastActivity does.
        this.joindate = d.getTime() / 1000;
    }
	public void setUserId(Long userId)
	{
		this.userid = userId;
		
	}
	
	public Long getUserId()
	{
		return this.userid;
	}
	
	public String getUserName()
	{
		// Delegates to getUsername so the IForumUser method and the bean getter always agree.
		return this.getUsername();
	}

    public String getEmail()
    {
        return this.email;
    }

    public boolean getShowbirthday()
    {
        // Any code other than 0 or 1 counts as shown, so a stored 2 or 3 both return true.
        return !(this.showbirthday == 1 || this.showbirthday == 0);
    }
    
    public Integer getShowbirthdayValue()
    {
    	return this.showbirthday;
    }

    public void setShowbirthday(Boolean show)
    {
        // Maps true to 2 and false to 1; the int literals resolve to the setShowbirthday(Integer)
        // overload, not back to this one.
        if(show)
            setShowbirthday(2);
        else    
            setShowbirthday(1);
    }

	public Integer getUsergroupid()
	{
		return usergroupid;
	}

	public void setUsergroupid(Integer usergroupid)
	{
		this.usergroupid = usergroupid;
	}

	public void setMembergroupids(String membergroupids)
	{
		this.membergroupids = membergroupids;
	}

	public void setDisplaygroupid(Integer displaygroupid)
	{
		this.displaygroupid = displaygroupid;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setStyleid(Integer styleid)
	{
		this.styleid = styleid;
	}

	public void setParentemail(String parentemail)
	{
		this.parentemail = parentemail;
	}

	public void setHomepage(String homepage)
	{
		this.homepage = homepage;
	}

	public void setIcq(String icq)
	{
		this.icq = icq;
	}

	public void setAim(String aim)
	{
		this.aim = aim;
	}

	public void setYahoo(String yahoo)
	{
		this.yahoo = yahoo;
	}

	public void setMsn(String msn)
	{
		this.msn = msn;
	}

	public void setSkype(String skype)
	{
		this.skype = skype;
	}

	public void setShowvbcode(Integer showvbcode)
	{
		this.showvbcode = showvbcode;
	}

	public void setShowbirthday(Integer showbirthday)
	{
		this.showbirthday = showbirthday;
	}

	public void setUsertitle(String usertitle)
	{
		this.usertitle = usertitle;
	}

	public void setCustomtitle(Integer customtitle)
	{
		this.customtitle = customtitle;
	}

	public void setTimezoneoffset(String timezoneoffset)
	{
		this.timezoneoffset = timezoneoffset;
	}

	public void setBirthday(String birthday)
	{
		this.birthday = birthday;
	}

	public void setIpaddress(String ipaddress)
	{
		this.ipaddress = ipaddress;
	}

	public void setSalt(String salt)
	{
		this.salt = salt;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public String getInfractiongroupids()
	{
		return infractiongroupids;
	}

	public void setInfractiongroupids(String infractiongroupids)
	{
		this.infractiongroupids = infractiongroupids;
	}

	public Long getPosts()
	{
		return posts;
	}

	public void setPosts(Long posts)
	{
		this.posts = posts;
	}

	public String getMembergroupids()
	{
		return membergroupids;
	}

	public Integer getDisplaygroupid()
	{
		return displaygroupid;
	}

	public Integer getStyleid()
	{
		return styleid;
	}

	public String getParentemail()
	{
		return parentemail;
	}

	public String getHomepage()
	{
		return homepage;
	}

	public Integer getShowvbcode()
	{
		return showvbcode;
	}

	public String getUsertitle()
	{
		return usertitle;
	}

	public Integer getCustomtitle()
	{
		return customtitle;
	}

	public String getTimezoneoffset()
	{
		return timezoneoffset;
	}
	
	public int getCalculatedTimeZoneOffsetMillis()
	{
		// A null options value counts as no bits set, which falls through to the unadjusted offset
		// below.
		Long opts = this.options == null ? 0 : this.options;
		int millisOffset = 0;
		try
		{
			// Hours times 3,600,000 gives milliseconds: "5.5" yields 19,800,000 and "-5" yields
			// -18,000,000. Empty or non-numeric text throws NumberFormatException, and a product
			// with fractional milliseconds makes intValueExact throw ArithmeticException; both are
			// caught and leave 0.
			BigDecimal timezoneoff = new BigDecimal(timezoneoffset);		
			millisOffset = timezoneoff.multiply(BigDecimal.valueOf(3600000)).intValueExact();
		}
		catch(Exception e)
		{
			//ignore, use 0 for offset
		}

		// Bit 64 adds an hour only while the server's default zone is outside its standard offset.
		// Otherwise, bit 128 always adds an hour. With neither bit set, nothing is added. When
		// both bits are set, bit 64 wins.
		DateTimeZone localTimezone = DateTimeZone.getDefault();
		
		/*
		 * adjust the offset for daylight saving time depending on the DST option bits.
		 */
		if((opts & 64) != 0)
		{
			// The check runs against the server default zone at the current instant, so the same
			// user can get a different result at different times of year.
			if(!localTimezone.isStandardOffset(System.currentTimeMillis()))
			{
				return millisOffset + 3600000;
			}
			return millisOffset;
		}
		else if((opts & 128) != 0)
		{
			return millisOffset + 3600000;
		}
		
		return millisOffset;
	}
	
	public DateTimeZone getTimeZone()
	{	
		int millisOffset = 0;
		try
		{
			// Same hour-to-millisecond parse as in getCalculatedTimeZoneOffsetMillis, but a failed
			// parse returns the server default zone instead of using offset 0. The DST option bits
			// play no part here.
			BigDecimal timezoneoff = new BigDecimal(timezoneoffset);		
			millisOffset = timezoneoff.multiply(BigDecimal.valueOf(3600000)).intValueExact();
		}
		catch(Exception e)
		{
			return DateTimeZone.getDefault();
		}		
		
		// This call sits outside the try, so an offset that Joda rejects as out of range throws
		// from here.
		return DateTimeZone.forOffsetMillis(millisOffset);
	}	

	public String getBirthday()
	{
		return birthday;
	}

	public String getIpaddress()
	{
		return ipaddress;
	}
	
	public String getFbuserid()
	{
		return fbuserid;
	}

	public void setFbuserid(String fbuserid)
	{
		this.fbuserid = fbuserid;
	}

	public String getFbname()
	{
		return fbname;
	}

	public void setFbname(String fbname)
	{
		this.fbname = fbname;
	}

	public String getFbaccesstoken()
	{
		return fbaccesstoken;
	}

	public void setFbaccesstoken(String fbaccesstoken)
	{
		this.fbaccesstoken = fbaccesstoken;
	}
	
    public ForumUserField getUserFields()
    {
        return userFields;
    }

    public void setUserFields(ForumUserField userFields)
    {
        this.userFields = userFields;
    }

	public Long getOptions()
	{
		return options;
	}

	public void setOptions(Long options)
	{
		this.options = options;
	}

	public Long getAdminoptions()
	{
		return adminoptions;
	}

	public void setAdminoptions(Long adminoptions)
	{
		this.adminoptions = adminoptions;
	}

	public Long getReputationlevelid()
	{
		return reputationlevelid;
	}

	public void setReputationlevelid(Long reputationlevelid)
	{
		this.reputationlevelid = reputationlevelid;
	}

}
