/*
 * Contract for a per-user list of recently used templates: adding entries, reading them paged and
 * optionally sorted, counting them, finding one by its own id or by template and user, updating
 * and deleting.
 */
package com.ralberex.persistence.dao.workout;

import com.ralberex.persistence.entities.workout.RecentTemplate;

import java.util.List;

public interface IRecentTemplatesDAO {

    public RecentTemplate addToRecentTemplates(RecentTemplate recentTemplate);

    public List<RecentTemplate> getRecentTemplates(Long userId, Integer startRow, Integer numRows);

    public List<RecentTemplate> getRecentTemplates(Long userId, Integer startRow, Integer numRows, String sortBy);

    public Long getRecentTemplateCount(Long userId);

    public RecentTemplate getRecentTemplateById(Long recentTemplateId);

    public RecentTemplate getRecentTemplateByUser(String templateId, Long userId);

    public RecentTemplate updateRecentTemplate(RecentTemplate recentTemplate);

    void deleteRecentTemplate(RecentTemplate recentTemplate);
}
