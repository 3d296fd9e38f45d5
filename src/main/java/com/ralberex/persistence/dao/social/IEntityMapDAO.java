/*
 * Contract for EntityMap storage: single and batch saves, lookups by id or feed entity id, a soft
 * delete, a permanent delete, and age-based purging that returns how many rows it removed.
 */
package com.ralberex.persistence.dao.social;

import com.ralberex.persistence.entities.socialmedia.EntityMap;

import java.util.List;

public interface IEntityMapDAO {

    public void save(EntityMap entityMap);

    public void save(List<EntityMap> entityMapList);

    public EntityMap getById(Long id);

    public List<EntityMap> getByFeedEntityId(String feedEntityId);

    public void delete(EntityMap entityMap);

    public void hardDelete(EntityMap entityMap);

    public Integer deleteOlderEntityMaps(Integer days);
}
