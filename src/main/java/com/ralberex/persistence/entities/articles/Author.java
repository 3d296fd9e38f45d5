/*
 * Holds one row of the mainpage table as plain string properties, each with a getter and a setter,
 * plus an integer key generated on insert. Every column name is given explicitly, so field names
 * such as authorBackground, signatureLogo and metaKeyWordsOfPage can differ from the stored names
 * Background, SigLogo and MetaKey, and fields can be renamed without touching the table. The table
 * names no catalog, so it resolves against the connection's default one. Only getId and
 * getListingLogo change values on the way out; every other getter returns the field unchanged.
 */
package com.ralberex.persistence.entities.articles;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.dom4j.tree.AbstractEntity;

/**
 * Maps one row of the mainpage table. The annotations sit on fields, so the provider reads and
 * writes the fields directly, and getter logic never reaches the database.
 */
@Entity
@Table(name="mainpage")
public class Author extends AbstractEntity {

	/**
	 * Stays null until the provider assigns a key on persist.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="ID")
	private Integer id;
	
	@Column(name="Name")
	private String name;
	
	@Column(name="Title")
	private String title;
	
	@Column(name="MetaDesc")
	private String metaDesc;
	
	@Column(name="IntroPic")
	private String introPic;
	
	@Column(name="IntroText")
	private String introText;
	
	@Column(name="Logo")
	private String logo;
	
	@Column(name="DidYouKnow")
	private String didYouKnow;
	
	@Column(name="LineColor")
	private String lineColor;
	
	/**
	 * The text column definitions here and below only affect generated schema. They allow longer
	 * content than a default string column.
	 */
	@Column(name="VitalStats", columnDefinition = "text")
	private String vitalStats;
	
	/**
	 * The field is authorBackground but the column is Background, and JPQL queries must use the
	 * field name.
	 */
	@Column(name="Background", columnDefinition = "text")
	private String authorBackground;
	
	/**
	 * JPQL refers to this property as pictureHtml, while native SQL refers to the PicturesHTML
	 * column.
	 */
	@Column(name="PicturesHTML", columnDefinition = "text")
	private String pictureHtml;
	
	/**
	 * Generated schema limits this column to 50 characters.
	 */
	@Column(name="Selector", columnDefinition = "varchar(50)")
	private String selector;
	
	/**
	 * Only ExtraHTML below is a text column, so in generated schema this title keeps the
	 * provider's default string length.
	 */
	@Column(name="ExtraTITLE")
	private String extraTitle;

	/**
	 * This free-form HTML is returned exactly as stored; this class neither escapes nor checks it.
	 */
	@Column(name="ExtraHTML", columnDefinition = "text")
	private String extraHTML;

	@Column(name="BrandPromote")
	private String brandPromote;
	
	/**
	 * Stored in the SigLogo column and exposed as signatureLogo.
	 */
	@Column(name="SigLogo")
	private String signatureLogo;
	
	@Column(name="ListingLogo")
	private String listingLogo;
	
	/**
	 * Stored in the MetaKey column; JPQL queries name it metaKeyWordsOfPage.
	 */
	@Column(name="MetaKey")
	private String metaKeyWordsOfPage;

	/**
	 * Widens the Integer key to Long and keeps null for an unsaved row, so 42 becomes 42L. The
	 * setter still takes Integer.
	 */
	public Long getId() {
		return id != null ? id.longValue() : null;
	}

	/**
	 * This takes an Integer while getId returns a Long, so a value read from getId must be
	 * narrowed with intValue() before it can be passed back here.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMetaDesc() {
		return metaDesc;
	}

	public void setMetaDesc(String metaDesc) {
		this.metaDesc = metaDesc;
	}

	public String getIntroPic() {
		return introPic;
	}

	public void setIntroPic(String introPic) {
		this.introPic = introPic;
	}

	public String getIntroText() {
		return introText;
	}

	public void setIntroText(String introText) {
		this.introText = introText;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getDidYouKnow() {
		return didYouKnow;
	}

	public void setDidYouKnow(String didYouKnow) {
		this.didYouKnow = didYouKnow;
	}

	public String getLineColor() {
		return lineColor;
	}

	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	public String getVitalStats() {
		return vitalStats;
	}

	public void setVitalStats(String vitalStats) {
		this.vitalStats = vitalStats;
	}

	public String getAuthorBackground() {
		return authorBackground;
	}

	public void setAuthorBackground(String authorBackground) {
		this.authorBackground = authorBackground;
	}

	public String getPictureHtml() {
		return pictureHtml;
	}

	public void setPictureHtml(String pictureHtml) {
		this.pictureHtml = pictureHtml;
	}

	public String getSelector() {
		return selector;
	}

	public void setSelector(String selector) {
		this.selector = selector;
	}

	public String getExtraTitle() {
		return extraTitle;
	}

	public void setExtraTitle(String extraTitle) {
		this.extraTitle = extraTitle;
	}

	public String getExtraHTML() {
		return extraHTML;
	}

	public void setExtraHTML(String extraHTML) {
		this.extraHTML = extraHTML;
	}

	public String getBrandPromote() {
		return brandPromote;
	}

	public void setBrandPromote(String brandPromote) {
		this.brandPromote = brandPromote;
	}

	public String getSignatureLogo() {
		return signatureLogo;
	}

	public void setSignatureLogo(String signatureLogo) {
		this.signatureLogo = signatureLogo;
	}

	/**
	 * Substitutes nopicmain.gif when the stored value is null or empty, so this never returns null
	 * or empty. The field itself stays unset, so the default is saved only if it is passed back
	 * through the setter.
	 */
	public String getListingLogo() {
		return (listingLogo != null && !listingLogo.isEmpty()) ? listingLogo : "nopicmain.gif";
	}

	/**
	 * An empty string and null read back the same way through the getter, because both produce the
	 * default image name.
	 */
	public void setListingLogo(String listingLogo) {
		this.listingLogo = listingLogo;
	}

	public String getMetaKeyWordsOfPage() {
		return metaKeyWordsOfPage;
	}

	public void setMetaKeyWordsOfPage(String metaKeyWordsOfPage) {
		this.metaKeyWordsOfPage = metaKeyWordsOfPage;
	}
	
}
