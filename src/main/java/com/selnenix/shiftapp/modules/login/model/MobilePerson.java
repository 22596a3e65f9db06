/*
 * Person part of the user info: names, home address, mobile number, member, person and branch ids,
 * a numeric role, two flags and a list of tags. The constructor sets each field to 0, empty, false
 * or the Unknown role code, and fill copies another instance into this one.
 */
package com.selnenix.shiftapp.modules.login.model;

import java.util.ArrayList;
import java.util.List;

public class MobilePerson {
    private List<String> tags;
    private String firstName;
    private String lastName;
    private String homeAddress;
    private String mobile;
    private int memberId;
    private int personId;
    private int role;
    private int branchId;
    private boolean hasChildren;
    private boolean sendAnalytics;

    public MobilePerson() {
        this.memberId = 0;
        this.personId = 0;
        this.firstName = "";
        this.lastName = "";
        this.homeAddress = "";
        this.mobile = "";
        this.role = RoleType.Unknown.getValue();
        this.hasChildren = false;
        this.sendAnalytics = false;
        this.tags = new ArrayList<>();
        this.branchId = 0;
    }

    /**
     * Null is ignored. Scalars are overwritten, then the tag list is cleared and refilled in
     * place, so a list obtained earlier from getTags shows the new tags; the source's getTags
     * never returns null. Pass a different instance, because with fill(this) the clear runs before
     * the copy and leaves no tags.
     */
    public void fill(MobilePerson mobilePerson) {
        if (mobilePerson == null) {
            return;
        }
        this.memberId = mobilePerson.getMemberId();
        this.personId = mobilePerson.getPersonId();
        this.firstName = mobilePerson.getFirstName();
        this.lastName = mobilePerson.getLastName();
        this.homeAddress = mobilePerson.getHomeAddress();
        this.mobile = mobilePerson.getMobile();
        this.role = mobilePerson.getRole();
        this.hasChildren = mobilePerson.hasChildren();
        this.sendAnalytics = mobilePerson.sendAnalytics();
        this.branchId = mobilePerson.getBranchId();
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        this.tags.clear();
        this.tags.addAll(mobilePerson.getTags());
    }

    public int getBranchId() {
        return this.branchId;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getHomeAddress() {
        return this.homeAddress;
    }

    public String getLastName() {
        return this.lastName;
    }

    public int getMemberId() {
        return this.memberId;
    }

    public String getMobile() {
        return this.mobile;
    }

    public int getPersonId() {
        return this.personId;
    }

    public int getRole() {
        return this.role;
    }

    /**
     * Converts the stored int through RoleType.getByValue on every call; setRole stores a code
     * without checking it.
     */
    public RoleType getRoleType() {
        return RoleType.getByValue(this.role);
    }

    /**
     * Returns the live list, so changes callers make to it are stored.
     */
    public List<String> getTags() {
        if (this.tags == null) {
            this.tags = new ArrayList<>();
        }
        return this.tags;
    }

    /**
     * Returns the primitive flag boxed, so the result is never null.
     */
    public Boolean hasChildren() {
        return this.hasChildren;
    }

    public Boolean sendAnalytics() {
        return this.sendAnalytics;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
