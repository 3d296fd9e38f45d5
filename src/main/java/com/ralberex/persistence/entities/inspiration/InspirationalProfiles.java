/*
 * Maps one row of a relational table as a JPA entity that links two profiles by the ids inspiredId
 * and inspiresId, with a comment, a status byte, an added date, a deleted date and a rank. The
 * mapping is declared on the getters rather than on the fields. equals and hashCode use every one
 * of the eight fields.
 */
package com.ralberex.persistence.entities.inspiration;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class InspirationalProfiles {
    private long id;
    private long inspiredId;
    private long inspiresId;
    private String inspireComments;
    private byte status;
    private int dateAdded;
    private int dateDeleted;
    private int inspireRank;

    @Column(name = "id")
    @Id
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Column(name = "inspiredId")
    @Basic
    public long getInspiredId() {
        return inspiredId;
    }

    public void setInspiredId(long inspiredId) {
        this.inspiredId = inspiredId;
    }

    @Column(name = "inspiresId")
    @Basic
    public long getInspiresId() {
        return inspiresId;
    }

    public void setInspiresId(long inspiresId) {
        this.inspiresId = inspiresId;
    }

    @Column(name = "inspireComments")
    @Basic
    public String getInspireComments() {
        return inspireComments;
    }

    public void setInspireComments(String inspireComments) {
        this.inspireComments = inspireComments;
    }

    @Column(name = "status")
    @Basic
    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    @Column(name = "dateAdded")
    @Basic
    public int getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(int dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Column(name = "dateDeleted")
    @Basic
    public int getDateDeleted() {
        return dateDeleted;
    }

    public void setDateDeleted(int dateDeleted) {
        this.dateDeleted = dateDeleted;
    }

    @Column(name = "inspireRank")
    @Basic
    public int getInspireRank() {
        return inspireRank;
    }

    public void setInspireRank(int inspireRank) {
        this.inspireRank = inspireRank;
    }

    /**
     * The seven primitive fields are compared by value and the comment is compared null-safely, so
     * two rows whose comments are both null can still be equal. The id takes part like any other
     * field, so two unsaved rows with equal data and the default id 0 count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InspirationalProfiles that = (InspirationalProfiles) o;

        if (dateAdded != that.dateAdded) return false;
        if (dateDeleted != that.dateDeleted) return false;
        if (id != that.id) return false;
        if (inspireRank != that.inspireRank) return false;
        if (inspiredId != that.inspiredId) return false;
        if (inspiresId != that.inspiresId) return false;
        if (status != that.status) return false;
        if (inspireComments != null ? !inspireComments.equals(that.inspireComments) : that.inspireComments != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each long is cast to int, which keeps only its low 32 bits. Each step multiplies the
        // running result by 31 and adds the next field. For example, id 1 with every other field 0
        // or null gives 31^7. The method reads the same fields as equals, so equal objects hash
        // alike.
        int result = (int) id;
        result = 31 * result + (int) inspiredId;
        result = 31 * result + (int) inspiresId;
        // A null comment contributes 0, which matches the null handling in equals.
        result = 31 * result + (inspireComments != null ? inspireComments.hashCode() : 0);
        result = 31 * result + (int) status;
        result = 31 * result + dateAdded;
        result = 31 * result + dateDeleted;
        result = 31 * result + inspireRank;
        return result;
    }
}
