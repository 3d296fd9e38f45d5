/*
 * Maps a row of the articles table: dates, title, writer, metadata, logo and body HTML, section
 * and related-article text, and many short enum-like text flags, most marked @NotNull for
 * validation. Apart from plain getters and setters, a few accessors reshape stored values: the
 * integer id is widened to Long, the page-type text goes through ArticlePageTypeEnum, the pending
 * and legacy flags become booleans, and getLogoDisplay picks a logo path from the logo column or
 * from the src attribute in the logo HTML. Audio, author and related articles exist only in
 * memory.
 */
package com.ralberex.persistence.entities.articles;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang.StringUtils;
import org.dom4j.tree.AbstractEntity;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * The persistent class for the articles database table.
 * 
 */
@Entity
@Table(name = "articles")
public class Article extends AbstractEntity implements Serializable {
    /**
     * Fixed version number for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as Integer but read through getId as Long; the id strategy is left to the persistence
     * provider.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Integer id;

    /**
     * TemporalType.DATE keeps only the calendar date and drops the time of day; the short style
     * formats the date only.
     */
    @Column(name = "Date")
    @NotNull
    @Temporal(TemporalType.DATE)
    @DateTimeFormat(style = "S-")
    private Date date;

    @Column(name = "UpdatedDate")
    @NotNull
    @Temporal(TemporalType.DATE)
    @DateTimeFormat(style = "S-")
    private Date updatedDate;

    /**
     * Unlike date and updatedDate, this column is a TIMESTAMP, so the time of day is kept.
     */
    @Column(name = "PubDate")
    @NotNull
    @Temporal(TemporalType.TIMESTAMP)
    @DateTimeFormat(style = "S-")
    private Date publishedDate;

    /**
     * The length values here only size the generated columns; the Java code does not check them.
     */
    @Column(name = "Name", length = 200)
    @NotNull
    private String name;

    @Column(name = "Writer", length = 120)
    @NotNull
    private String writer;

    @Column(name = "MetaKey", length = 255)
    @NotNull
    private String metaKey;

    @Column(name = "Description", length = 255)
    @NotNull
    private String description;

    @Column(name = "DidYouKnow", length = 255)
    @NotNull
    private String didYouKnow;

    @Column(name = "Logo", length = 255)
    @NotNull
    private String logo;

    /**
     * Raw HTML for the logo; getLogoDisplay searches it for an image src when logo is empty.
     */
    @Column(name = "LogoHTML", columnDefinition = "text")
    @NotNull
    private String logoHtml;

    @Column(name = "IntroPic", length = 150)
    @NotNull
    private String introPic;

    /**
     * columnDefinition overrides the generated column type, here mediumtext.
     */
    @Column(name = "Body", columnDefinition = "mediumtext")
    @NotNull
    private String body;

    @Column(name = "HeadingScript", columnDefinition = "text")
    @NotNull
    private String headingScript;

    @Column(name = "URL", length = 100)
    @NotNull
    private String URL;

    @Column(name = "AltWriter", length = 50)
    @NotNull
    private String altWriter;

    @Column(name = "AltEmail", length = 60)
    @NotNull
    private String altEmail;

    @Column(name = "MainSection", length = 30)
    @NotNull
    private String mainSection;

    @Column(name = "SubSection", length = 50)
    @NotNull
    private String subSection;

    @Column(name = "Selector", length = 50)
    @NotNull
    private String selector;

    /**
     * Enum column held as raw text; nothing in this class checks values against the column's
     * allowed set.
     */
    @Column(name = "RelatedSub", length = 4, columnDefinition = "enum")
    @NotNull
    private String relatedSub;

    @Column(name = "Related1", length = 60)
    @NotNull
    private String related1;

    @Column(name = "Related2", length = 60)
    @NotNull
    private String related2;

    @Column(name = "Related3", length = 60)
    @NotNull
    private String related3;

    @Column(name = "AdType", length = 255)
    @NotNull
    private String adType;

    @Column(name = "Length")
    @NotNull
    private Integer length;

    @Column(name = "ForumNum", length = 10)
    @NotNull
    private String forumNum;

    /**
     * Like the other length-4 enum columns, this holds a short flag value as plain text.
     */
    @Column(name = "Calculator", length = 4, columnDefinition = "enum")
    @NotNull
    private String calculator;

    @Column(name = "FullWorkoutProgram", length = 4, columnDefinition = "enum")
    @NotNull
    private String fullWorkOutProgram;

    @Column(name = "PartWorkoutProgram", length = 4, columnDefinition = "enum")
    @NotNull
    private String partWorkOutProgram;

    @Column(name = "NutritionPlan", length = 4, columnDefinition = "enum")
    @NotNull
    private String nutritionPlan;

    @Column(name = "SupplementPlan", length = 4, columnDefinition = "enum")
    @NotNull
    private String supplementPlan;

    @Column(name = "Video", length = 4, columnDefinition = "enum")
    @NotNull
    private String video;

    @Column(name = "Poll", length = 4, columnDefinition = "enum")
    @NotNull
    private String poll;

    @Column(name = "Quiz", length = 4, columnDefinition = "enum")
    @NotNull
    private String quiz;

    @Column(name = "Recipes", length = 4, columnDefinition = "enum")
    @NotNull
    private String recipes;

    @Column(name = "EditorsChoice", length = 4, columnDefinition = "enum")
    @NotNull
    private String editorsChoice;

    /**
     * A set column, so the text may list several comma-separated members, up to 31 characters in
     * all.
     */
    @Column(name = "Interview", length = 31, columnDefinition = "set")
    @NotNull
    private String interview;

    /**
     * Stored as text but exposed only as ArticlePageTypeEnum through getPageType and setPageType.
     */
    @Column(name = "PageType", length = 8, columnDefinition = "enum")
    @NotNull
    private String pageType;

    /**
     * Read as a boolean by isPending, which is true only for yes in any letter case.
     */
    @Column(name = "Pending", length = 4, columnDefinition = "enum")
    @NotNull
    private String pending;

    @Column(name = "Legacy", length = 4, columnDefinition = "enum")
    @NotNull
    private String legacy;

    @Column(name = "Generate", length = 4, columnDefinition = "enum")
    @NotNull
    private String generate;

    /**
     * Not mapped to any column, so audio, author and relatedArticles hold only what setters put in
     * memory and are not restored on reload.
     */
    @Transient
    private String audio;

    @Transient
    private Author author;

    @Transient
    private List<Article> relatedArticles;

    public Long getId() {
        // Widens the Integer id to Long and keeps null when the entity has no id yet.
        return id != null ? Long.valueOf(id) : null;
    }

    /**
     * Takes an Integer even though getId returns a Long, so callers narrow the value themselves.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public Date getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(Date publishedDate) {
        this.publishedDate = publishedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public String getMetaKey() {
        return metaKey;
    }

    public void setMetaKey(String metaKey) {
        this.metaKey = metaKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDidYouKnow() {
        return didYouKnow;
    }

    public void setDidYouKnow(String didYouKnow) {
        this.didYouKnow = didYouKnow;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogoHtml() {
        return logoHtml;
    }

    public void setLogoHtml(String logoHtml) {
        this.logoHtml = logoHtml;
    }

    public String getIntroPic() {
        return introPic;
    }

    public void setIntroPic(String introPic) {
        this.introPic = introPic;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getHeadingScript() {
        return headingScript;
    }

    public void setHeadingScript(String headingScript) {
        this.headingScript = headingScript;
    }

    public String getAltWriter() {
        return altWriter;
    }

    public void setAltWriter(String altWriter) {
        this.altWriter = altWriter;
    }

    public String getAltEmail() {
        return altEmail;
    }

    public void setAltEmail(String altEmail) {
        this.altEmail = altEmail;
    }

    public String getMainSection() {
        return mainSection;
    }

    public void setMainSection(String mainSection) {
        this.mainSection = mainSection;
    }

    public String getSubSection() {
        return subSection;
    }

    public void setSubSection(String subSection) {
        this.subSection = subSection;
    }

    public String getRelatedSub() {
        return relatedSub;
    }

    public void setRelatedSub(String relatedSub) {
        this.relatedSub = relatedSub;
    }

    public String getRelated1() {
        return related1;
    }

    public void setRelated1(String related1) {
        this.related1 = related1;
    }

    public String getRelated2() {
        return related2;
    }

    public void setRelated2(String related2) {
        this.related2 = related2;
    }

    public String getRelated3() {
        return related3;
    }

    public void setRelated3(String related3) {
        this.related3 = related3;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getForumNum() {
        return forumNum;
    }

    public void setForumNum(String forumNum) {
        this.forumNum = forumNum;
    }

    public String getCalculator() {
        return calculator;
    }

    public void setCalculator(String calculator) {
        this.calculator = calculator;
    }

    public String getFullWorkOutProgram() {
        return fullWorkOutProgram;
    }

    public void setFullWorkOutProgram(String fullWorkOutProgram) {
        this.fullWorkOutProgram = fullWorkOutProgram;
    }

    public String getPartWorkOutProgram() {
        return partWorkOutProgram;
    }

    public void setPartWorkOutProgram(String partWorkOutProgram) {
        this.partWorkOutProgram = partWorkOutProgram;
    }

    public String getNutritionPlan() {
        return nutritionPlan;
    }

    public void setNutritionPlan(String nutritionPlan) {
        this.nutritionPlan = nutritionPlan;
    }

    public String getSupplementPlan() {
        return supplementPlan;
    }

    public void setSupplementPlan(String supplementPlan) {
        this.supplementPlan = supplementPlan;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPoll() {
        return poll;
    }

    public void setPoll(String poll) {
        this.poll = poll;
    }

    public String getQuiz() {
        return quiz;
    }

    public void setQuiz(String quiz) {
        this.quiz = quiz;
    }

    public String getRecipes() {
        return recipes;
    }

    public void setRecipes(String recipes) {
        this.recipes = recipes;
    }

    public String getEditorsChoice() {
        return editorsChoice;
    }

    public void setEditorsChoice(String editorsChoice) {
        this.editorsChoice = editorsChoice;
    }

    public String getInterview() {
        return interview;
    }

    public void setInterview(String interview) {
        this.interview = interview;
    }

    public ArticlePageTypeEnum getPageType() {
        // The stored text must be non-null and match a constant name in any case, e.g. Gallery
        // gives GALLERY.
        return ArticlePageTypeEnum.fromDbString(pageType);
    }

    /**
     * Stores the enum as capitalised text, e.g. CATEGORY becomes Category; null clears the stored
     * value.
     */
    public void setPageType(ArticlePageTypeEnum pagetype) {
        if (pagetype == null) {
            this.pageType = null;
        } else {
            this.pageType = pagetype.toDbString();
        }
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        // Null or any value other than yes gives false, since equalsIgnoreCase returns false for
        // null.
        return "yes".equalsIgnoreCase(pending);
    }

    public String getLegacy() {
        return legacy;
    }

    public void setLegacy(String legacy) {
        this.legacy = legacy;
    }

    public boolean isLegacy() {
        // Same rule as isPending: only yes, ignoring case, counts as legacy.
        return "yes".equalsIgnoreCase(legacy);
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public List<Article> getRelatedArticles() {
        // Returns an immutable empty list while unset, so callers can iterate without a null check
        // but cannot add to it.
        if (this.relatedArticles == null) {
            return Collections.emptyList();
        } else {
            return relatedArticles;
        }
    }

    public void setRelatedArticles(List<Article> relatedArticles) {
        // Keeps the caller's list itself, so later changes to that list show through
        // getRelatedArticles.
        this.relatedArticles = relatedArticles;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

    public String getSelector() {
        return selector;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getURL() {
        return URL;
    }

    /**
     * Chooses the logo path shown for the article: the logo column when it is non-empty, otherwise
     * the src of the first image found in logoHtml, otherwise an empty string.
     */
    public String getLogoDisplay() {
        // if this is set in the db, then we prioritize this
        if (this.logo != null && !this.logo.isEmpty()) {
            return this.logo;
        } else {
            // at this point there is no "logo" entry, so we expect to have the
            // image be in the HTML
            String regex = "(?i)\\s+(src)\\s*=\\s*(?:\"([^\"]+)\"|'([^']+)'|(\\S+?)(?=\\s|/?\\s*>))";

            // remove the escaping backslashes
            String html = StringUtils.remove(this.logoHtml, '\\');
            // The pattern is case-insensitive and needs whitespace before src. It allows spaces
            // around the equals sign, then captures a double-quoted value in group 2, a
            // single-quoted one in group 3, or an unquoted run ending before whitespace or a
            // closing > or /> in group 4.
            Pattern p = Pattern.compile(regex);
            // Backslashes are removed first so that escaped quotes such as \" become plain quotes
            // the pattern can match.
            Matcher m = p.matcher(html);

            // Only the first src attribute is used; a src at the very start of the HTML, with no
            // whitespace before it, is not found.
            if (m.find()) {
                // start returns -1 for a group that did not take part, which selects the branch
                // that matched; e.g. <img src="a.jpg"> gives a.jpg from group 2, and <img
                // src=b.png /> gives b.png from group 4.
                return m.start(2) != -1 ? m.group(2) : m.start(3) != -1 ? m.group(3) : m.group(4);
            } else {
                // When no src is found the result is an empty string, not null, so callers can
                // output it directly.
                return "";
            }
        }
    }
}
