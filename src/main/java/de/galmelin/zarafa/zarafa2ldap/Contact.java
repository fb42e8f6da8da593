/*
 * Holds one contact's properties as plain strings, filled by Axis bean deserialization once
 * MapicontactsldapsoapBindingStub registers the class as the Contact type of
 * urn:mapicontactsldapsoap. Each property name must match the element name the service sends,
 * because the deserializer picks the setter by that name. A property the answer leaves out keeps
 * its null default.
 */
package de.galmelin.zarafa.zarafa2ldap;

/**
 * One contact as the contacts service sends it. A property the store leaves empty stays null.
 */
public class Contact {
  /**
   * Zarafa2LdapTest expects this as the RDN of the contact's LDAP entry, as in
   * uid=c1,ou=addressbook,uid=jdoe,... When two contacts under one owner share a uid, the second
   * add is expected to fail and be reported.
   */
  private String uid;
  /**
   * MapiClientTest expects markup characters such as "Max <M> & Co" to arrive unchanged.
   * Zarafa2LdapTest expects the value in cn, and a single space in cn when it is null.
   */
  private String displayName;
  private String surname;
  /**
   * The lower-case n is part of the name matched against the answer's givenname element.
   * Zarafa2LdapTest expects the value in the entry's givenName attribute.
   */
  private String givenname;
  /**
   * Zarafa2LdapTest expects the first address in mail, with a single space there when it is null.
   * It expects the second and third addresses, in that order, as zarafaAliases values.
   */
  private String email1Address;
  private String email2Address;
  private String email3Address;
  private String mobile;
  /**
   * When this is null, Zarafa2LdapTest expects the telephoneNumber attribute to be left off the
   * entry; postalCode is checked the same way.
   */
  private String telephoneNumber;
  private String facsimileTelephoneNumber;
  private String o;
  private String ou;
  private String street;
  private String postalAddress;
  private String postalCode;
  private String homePostalAddress;
  private String title;
  private String homePhone;
  private String description;
  private String pager;
  private String employeeType;

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public String getGivenname() {
    return givenname;
  }

  public void setGivenname(String givenname) {
    this.givenname = givenname;
  }

  public String getEmail1Address() {
    return email1Address;
  }

  public void setEmail1Address(String email1Address) {
    this.email1Address = email1Address;
  }

  public String getEmail2Address() {
    return email2Address;
  }

  public void setEmail2Address(String email2Address) {
    this.email2Address = email2Address;
  }

  public String getEmail3Address() {
    return email3Address;
  }

  public void setEmail3Address(String email3Address) {
    this.email3Address = email3Address;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getTelephoneNumber() {
    return telephoneNumber;
  }

  public void setTelephoneNumber(String telephoneNumber) {
    this.telephoneNumber = telephoneNumber;
  }

  public String getFacsimileTelephoneNumber() {
    return facsimileTelephoneNumber;
  }

  public void setFacsimileTelephoneNumber(String facsimileTelephoneNumber) {
    this.facsimileTelephoneNumber = facsimileTelephoneNumber;
  }

  public String getO() {
    return o;
  }

  public void setO(String o) {
    this.o = o;
  }

  public String getOu() {
    return ou;
  }

  public void setOu(String ou) {
    this.ou = ou;
  }

  public String getStreet() {
    return street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public String getPostalAddress() {
    return postalAddress;
  }

  public void setPostalAddress(String postalAddress) {
    this.postalAddress = postalAddress;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public String getHomePostalAddress() {
    return homePostalAddress;
  }

  public void setHomePostalAddress(String homePostalAddress) {
    this.homePostalAddress = homePostalAddress;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getHomePhone() {
    return homePhone;
  }

  public void setHomePhone(String homePhone) {
    this.homePhone = homePhone;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getPager() {
    return pager;
  }

  public void setPager(String pager) {
    this.pager = pager;
  }

  public String getEmployeeType() {
    return employeeType;
  }

  public void setEmployeeType(String employeeType) {
    this.employeeType = employeeType;
  }
}
