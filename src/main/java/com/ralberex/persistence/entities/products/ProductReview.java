/*
 * Maps one row of product_review in the products catalog to a plain bean. The mapping annotations
 * are on the getters, so Hibernate loads and saves each review through the getter and setter
 * pairs. Value equality and hashing are defined over all seven columns.
 */
package com.ralberex.persistence.entities.products;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "product_review", catalog = "products")
public class ProductReview {
    private int prId;
    private String prSku;
    private String prReview;
    private int prRating;
    private int prUserId;
    private int prDate;
    private String prProductUrl;

    @Column(name = "pr_id")
    @Id
    public int getPrId() {
        return prId;
    }

    public void setPrId(int prId) {
        this.prId = prId;
    }

    @Column(name = "pr_sku")
    @Basic
    public String getPrSku() {
        return prSku;
    }

    public void setPrSku(String prSku) {
        this.prSku = prSku;
    }

    @Column(name = "pr_review")
    @Basic
    public String getPrReview() {
        return prReview;
    }

    public void setPrReview(String prReview) {
        this.prReview = prReview;
    }

    @Column(name = "pr_rating")
    @Basic
    public int getPrRating() {
        return prRating;
    }

    public void setPrRating(int prRating) {
        this.prRating = prRating;
    }

    @Column(name = "pr_user_id")
    @Basic
    public int getPrUserId() {
        return prUserId;
    }

    public void setPrUserId(int prUserId) {
        this.prUserId = prUserId;
    }

    @Column(name = "pr_date")
    @Basic
    public int getPrDate() {
        return prDate;
    }

    public void setPrDate(int prDate) {
        this.prDate = prDate;
    }

    @Column(name = "pr_product_url")
    @Basic
    public String getPrProductUrl() {
        return prProductUrl;
    }

    public void setPrProductUrl(String prProductUrl) {
        this.prProductUrl = prProductUrl;
    }

    /**
     * All seven fields, including the id, are compared, so two copies of the same row are unequal
     * once their text or rating differs. The getClass test means only exact ProductReview
     * instances can match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductReview that = (ProductReview) o;

        if (prDate != that.prDate) return false;
        if (prId != that.prId) return false;
        if (prRating != that.prRating) return false;
        if (prUserId != that.prUserId) return false;
        if (prProductUrl != null ? !prProductUrl.equals(that.prProductUrl) : that.prProductUrl != null) return false;
        if (prReview != null ? !prReview.equals(that.prReview) : that.prReview != null) return false;
        if (prSku != null ? !prSku.equals(that.prSku) : that.prSku != null) return false;

        return true;
    }

    /**
     * The hash folds the same fields that equals compares in the 31 * result + field pattern, so
     * equal objects hash alike. For example, prId 1 with every other field null or 0 gives 31^6 =
     * 887503681, and larger values wrap silently on int overflow.
     */
    @Override
    public int hashCode() {
        int result = prId;
        result = 31 * result + (prSku != null ? prSku.hashCode() : 0);
        result = 31 * result + (prReview != null ? prReview.hashCode() : 0);
        result = 31 * result + prRating;
        result = 31 * result + prUserId;
        result = 31 * result + prDate;
        result = 31 * result + (prProductUrl != null ? prProductUrl.hashCode() : 0);
        return result;
    }
}
