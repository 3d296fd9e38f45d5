/*
 * Contract for fetching one address by its numeric id.
 */
package com.ralberex.persistence.dao.location;

import com.ralberex.persistence.entities.location.Address;

public interface IAddressDAO {
	Address getAddressById(Integer addressId);
}
