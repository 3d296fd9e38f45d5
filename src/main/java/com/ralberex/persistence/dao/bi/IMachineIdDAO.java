/*
 * Contract for paging and counting MachineId records within a date range and for adding one
 * record.
 */
package com.ralberex.persistence.dao.bi;

import com.ralberex.persistence.entities.bi.MachineId;

import java.util.Date;
import java.util.List;

/**
 * DAO for processing MachineId objects for BI.
 */
public interface IMachineIdDAO {
    List<MachineId> findMachineIdsByDateRangeAndOffset(Date low, Date high,
        int offset, int pagesize);
    long countMachineIdsByDateRange(Date low, Date high);
    MachineId add(MachineId mi);
}
