/*
 * Finds the users linked to a given user in user_relationships and formats their ids as a
 * comma-separated list. The entity manager comes either from the caller or from
 * EntityManagerHelper.
 */
package com.ralberex.persistence.dao.networks;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class NetworksHelper
{	
	
	private EntityManager em;

	public NetworksHelper(EntityManager em)
	{
		this.em = em;
	}
	
	public NetworksHelper()
	{
		this.em = EntityManagerHelper.getEntityManager();
	}
	
	public List<Number> getAllUserRelationships(Number id)
	{
		 // The id is appended directly into the SQL text instead of being bound. Both directions
		 // are queried: for id 5, rows with user_id 5 give their fuser_id, and rows with fuser_id
		 // 5 give their user_id. UNION then drops duplicates.
		 Query q = em.createNativeQuery(
	                new StringBuilder()
	                		.append(" SELECT ur.fuser_id FROM user_relationships ur WHERE ur.user_id = ").append(id).append("\n")	    
	                        .append("  UNION \n")
	                        .append(" SELECT ur.user_id  FROM user_relationships ur WHERE ur.fuser_id = ").append(id).append("\n")	    	                        
	                        .toString());
		 
		return q.getResultList();
	}
	
	public String toString(final Collection<? extends Number> ids)
	{
		if((ids!=null)&&(!ids.isEmpty()))
        {
            StringBuilder sb = new StringBuilder();
            final Iterator<? extends Number> i;
            i = ids.iterator();
            while(i.hasNext())
            {
                sb = sb.append(i.next());                   
                if(i.hasNext())
                    sb = sb.append(",");
            }
            return sb.toString();
        }
		// A null or empty collection gives "0", so the result is never empty. For example, [3, 8]
		// gives "3,8".
		return "0";
	}
	
	public String getAllRelationshipsIds(Number id)
	{
		final List<Number>exclude = getAllUserRelationships(id);
		return toString(exclude);
	}

}
