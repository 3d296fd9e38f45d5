/*
 * Lists organization constants, each with an integer id, and turns a stored id back into its
 * constant. The ids run from 0 to 22 in declaration order, so each id equals its constant's
 * ordinal.
 */
package com.ralberex.persistence.entities.contest;

import java.security.InvalidParameterException;

public enum BodyBuildingOrganization {
    ANBC (0),
    ASN  (1),
    IAM  (2),
    IFBB (3),
    INBA (4),
    INBF (5),
    NABBA(6),
    NABF (7),
    NANBF(8),
    NGA  (9),
    NPA  (10),
    NPC  (11),
    OCB  (12),
    ONBF (13),
    SNBF (14),
    USBF (15),
    WABBA(16),
    WBFA (17),
    WFNA (18),
    WNBF (19),
    WNSO (20),
    NotAffiliated(21),
    CBBF (22);

    private int organizationID;

    private BodyBuildingOrganization (int id){
        organizationID = id;
    }

    public int getOrganizationID() {
        return organizationID;
    }

    /**
     * The switch maps each id to its constant, for example 11 gives NPC and 21 gives
     * NotAffiliated. A new constant needs a case here too, or its id is rejected.
     */
    public static BodyBuildingOrganization getBodyBuildingOrganizationById(int organizationID) {
        switch(organizationID) {
            case 0:
                return ANBC;
            case 1:
                return ASN;
            case 2:
                return IAM;
            case 3:
                return IFBB;
            case 4:
                return INBA;
            case 5:
                return INBF;
            case 6:
                return NABBA;
            case 7:
                return NABF;
            case 8:
                return NANBF;
            case 9:
                return NGA;
            case 10:
                return NPA;
            case 11:
                return NPC;
            case 12:
                return OCB;
            case 13:
                return ONBF;
            case 14:
                return SNBF;
            case 15:
                return USBF;
            case 16:
                return WABBA;
            case 17:
                return WBFA;
            case 18:
                return WFNA;
            case 19:
                return WNBF;
            case 20:
                return WNSO;
            case 21:
                return NotAffiliated;
            case 22:
                return CBBF;
            // Any other id, such as -1 or 23, throws InvalidParameterException, which is an
            // unchecked subclass of IllegalArgumentException.
            default: throw new InvalidParameterException("The given organizationID is not valid");
        }
    }


    /**
     * Returns the declared name, for example NotAffiliated, which is the same text valueOf
     * accepts.
     */
    @Override
    public String toString(){
        return this.name();
    }

}
