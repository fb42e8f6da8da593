/*
 * Copies address-book contacts from a Zarafa server into an LDAP directory, with settings taken
 * from zarafa2ldap.conf in the working directory. main builds one JNDI environment map and passes
 * it to each step, and each step opens and closes its own DirContext from it. The steps run in a
 * fixed order: ensure ou=addressbook and ou=public exist under baseDN, delete the previously
 * written user and folder subtrees, then optionally rebuild them from MapiConnect data. Each user
 * or public folder becomes an inetOrgPerson entry with its own ou=addressbook child, and every
 * contact is stored under that child using the attributes built by getBasicAttribute.
 */
package de.galmelin.zarafa.zarafa2ldap;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Rdn;

/**
 * Stateless holder of static steps; all shared data travels as method arguments, chiefly the env
 * Hashtable and the ldapserver and baseDN strings.
 */
public class Zarafa2Ldap {
	
	/**
	 * Cleanup runs before either write step, so each run starts from an emptied tree.
	 * NamingException is declared because the close calls in the helpers can throw it.
	 */
	public static void main(String[] args) throws NamingException {
		
		// Starts empty, so if loading fails every getProperty below returns null instead of
		// throwing.
		Properties config = new Properties();
		try {
		    // The canonical path of "." is the process working directory, and the file name is
		    // joined to it with a literal "/" separator.
		    String path = new File(".").getCanonicalPath();

		    String configFile = "zarafa2ldap.conf";
		    try (FileInputStream in = new FileInputStream(path.concat("/").concat(configFile))) {
		        config.load(in);
		    }
		}
		catch (Exception e) {
		    // Any failure, including a missing file or an I/O error, is reported with this single
		    // message, and the program carries on with the empty config.
		    System.out.println("Config file zarafa2ldap.conf not found!");
		}
		
        // Read the configuration values
        String ldapserver = config.getProperty("ldapserver");
        // ldapuser and ldappass become the simple-bind principal and credentials.
        String ldapuser = config.getProperty("ldapuser");
        String ldappass = config.getProperty("ldappass");
        // baseDN is used twice: as the tail of PROVIDER_URL, and as the suffix of the full LDAP
        // URLs that the helpers pass to createSubcontext.
        String baseDN = config.getProperty("baseDN"); 
        // Only the exact value "true" (any case) enables a sync step. Any other value, or none,
        // skips it.
        String sync_privatestore = config.getProperty("sync_privatestore");
        // sync_privatestore is read with the same rule as sync_publicstore.
        String sync_publicstore = config.getProperty("sync_publicstore");
        
        // Connect to the Zarafa server
        MapiConnect mapi = new MapiConnect(config.getProperty("soapUrl"));
        
        // Set up Name and credentials
        Hashtable<String, String> env = new Hashtable<String, String>();
        // The JDK's LDAP provider. Relative names in search and destroySubcontext resolve against
        // the DN given in PROVIDER_URL.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        env.put(Context.PROVIDER_URL, ldapserver.concat(baseDN));
        // Turns on JDK connection pooling, so the separate InitialDirContext opened by each step
        // can reuse an existing connection.
        env.put("com.sun.jndi.ldap.connect.pool", "true");
        env.put(Context.SECURITY_AUTHENTICATION, "simple");
        env.put(Context.SECURITY_PRINCIPAL, ldapuser);
        env.put(Context.SECURITY_CREDENTIALS, ldappass);
        
        // Initialize the LDAP Directory Structure
        ldapInitialize(env, ldapserver, baseDN);
        
        // Clean up the LDAP Tree
        ldapCleanup(env, ldapserver, baseDN);
        
        // Write the private addressbook into the LDAP Tree
        if ("true".equalsIgnoreCase(sync_privatestore))
        {
        	// Runs only after cleanup, so the user entries it looks up are normally absent and get
        	// recreated.
        	writePrivateContacts(env, ldapserver, baseDN, mapi);
        }
        
        // Write the public addressbook into the LDAP Tree
        if ("true".equalsIgnoreCase(sync_publicstore))
        {
        	// Shares env and mapi with the private step. Its failures are handled inside the
        	// method, and main then ends.
        	writePublicContacts(env, ldapserver, baseDN, mapi);
        }
        
    }
    
	/**
	 * Makes sure ou=addressbook exists directly under baseDN. Errors are printed and swallowed, so
	 * main still goes on to cleanup.
	 */
	private static void ldapInitialize(Hashtable env, String ldapserver, String baseDN) throws NamingException {
    	DirContext ctx = null;
    	try {
    		ctx = new InitialDirContext(env);  // Open LDAP Connection
    		SearchControls ctls = new SearchControls();
    		// Search for the addressbook entry. If not present, create it:
    		ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        	// The one-level search from the context root (baseDN) matches only an immediate child
        	// with ou=addressbook.
        	NamingEnumeration enm = ctx.search("",
        			"ou=addressbook",
        			ctls);
        	// True when at least one match exists. The enumeration is closed right after, since
        	// only presence matters.
        	boolean abExists =  enm.hasMore();
        	enm.close();
        	// ou=public is created only together with ou=addressbook. If addressbook exists but
        	// public does not, nothing is created here.
        	if(!abExists)
        	{
        		BasicAttributes attrs = new BasicAttributes();
                Attribute oc = new BasicAttribute("objectclass");
                oc.add("top");
                oc.add("organizationalUnit");
                attrs.put(oc);
                attrs.put("ou", "addressbook");
        		// The name is a full LDAP URL, ldapserver plus the relative DN plus baseDN, rather
        		// than a name relative to ctx.
        		ctx.createSubcontext(new StringBuffer(ldapserver)
        			.append("ou=addressbook,").append(baseDN).toString(), 
        			attrs);
        		// Create the public subfolder, too:
        		oc.clear();
                // oc is the same Attribute object that attrs already holds. It is cleared and
                // refilled with the same two classes before being put again.
                oc.add("top");
                oc.add("organizationalUnit");
                attrs.put(oc);
                // put replaces the earlier ou value, so the second entry is written with
                // ou=public.
                attrs.put("ou", "public");
        		ctx.createSubcontext(new StringBuffer(ldapserver)
        			.append("ou=public,ou=addressbook,").append(baseDN).toString(),
        			attrs);
            }
        	// The finally block below also closes ctx, so on the success path close runs twice.
        	ctx.close(); // Close LDAP Connection
    	}
    	catch(NamingException e)
    	{
    		// A failure here leaves the tree possibly without ou=addressbook, and later steps will
    		// then fail in their own catch blocks.
    		e.printStackTrace();
    	}
    	finally
    	{
    		if (ctx != null) {
    			ctx.close(); // Close LDAP Connection
    		}
    	}
    }
    
    /**
     * Deletes every uid entry under ou=addressbook and under ou=public,ou=addressbook, together
     * with their subtrees. Leaves go first, because LDAP refuses to delete an entry that still has
     * children.
     */
    private static void ldapCleanup(Hashtable env, String ldapserver, String baseDN) throws NamingException {
        DirContext ctx = null;
            try {
                ctx = new InitialDirContext(env);
                // Walk through all existing users and delete them
                SearchControls ctls = new SearchControls();
                // One-level scope: only direct uid children of each container are visited, not the
                // contacts nested deeper.
                ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
                // This first search returns all attributes. The setReturningAttributes call inside
                // the loop affects only later searches that use the same ctls.
                NamingEnumeration enm = ctx.search("ou=addressbook",
                        "uid=*",
                        ctls);
                    while (enm.hasMore()) {
                        // attr.get("uid").get() takes the first uid value of the found entry, and
                        // that value names every DN built below.
                        SearchResult sr = (SearchResult)enm.next();
                        Attributes attr = sr.getAttributes();
                        // Remove all contacts
                        ctls.setReturningAttributes(new String[] { "uid" });
                        // Builds the per-user contact container. For uid "anna" the base is
                        // "ou=addressbook,uid=anna,ou=addressbook", relative to baseDN.
                        // Rdn.escapeValue keeps values such as "Doe, Jane" a single RDN.
                        NamingEnumeration enm2 = ctx.search(new StringBuffer("ou=addressbook")
                            .append(",uid=").append(Rdn.escapeValue(attr.get("uid").get())) 
                            .append(",ou=addressbook").toString(),
                            "uid=*",
                            ctls);
                        // Each contact under the user's container is removed before the container
                        // itself.
                        while(enm2.hasMore()) {
                            SearchResult sr2 = (SearchResult)enm2.next();
                            Attributes attr2 = sr2.getAttributes();
                            // A contact DN nests two levels below the user, for example
                            // uid=c1,ou=addressbook,uid=anna,ou=addressbook.
                            ctx.destroySubcontext(new StringBuffer("uid=").append(Rdn.escapeValue(attr2.get("uid").get()))
                                .append(",ou=addressbook")
                                .append(",uid=").append(Rdn.escapeValue(attr.get("uid").get()))
                                .append(",ou=addressbook").toString());
                        }
                        // The user's now-empty ou=addressbook child is removed next, then the user
                        // entry itself.
                        ctx.destroySubcontext(new StringBuffer("ou=addressbook")
                                .append(",uid=").append(Rdn.escapeValue(attr.get("uid").get()))
                                .append(",ou=addressbook").toString());
                        // Clean up the users themselves
                        ctx.destroySubcontext(new StringBuffer("uid=").append(Rdn.escapeValue(attr.get("uid").get()))
                            .append(",ou=addressbook").toString());
                        // enm2 is closed only after its loop has finished, and only on this path.
                        // An exception inside the loop skips this close.
                        enm2.close();
                    }
                // Walk through all existing public folders and delete them
                enm = ctx.search("ou=public,ou=addressbook",
                        "uid=*",
                        ctls);
                    // Same three-level teardown as above, with ",ou=public,ou=addressbook" as the
                    // suffix. ctls still carries the uid-only returning attributes set in the
                    // first loop, so this search returns only uid.
                    while (enm.hasMore()) {
                        SearchResult sr = (SearchResult)enm.next();
                        Attributes attr = sr.getAttributes();
                        // Remove all contacts
                        ctls.setReturningAttributes(new String[] { "uid" });
                        NamingEnumeration enm2 = ctx.search(new StringBuffer("ou=addressbook")
                            .append(",uid=").append(Rdn.escapeValue(attr.get("uid").get())) 
                            .append(",ou=public,ou=addressbook").toString(),
                            "uid=*",
                            ctls);
                        while(enm2.hasMore()) {
                            SearchResult sr2 = (SearchResult)enm2.next();
                            Attributes attr2 = sr2.getAttributes();
                            ctx.destroySubcontext(new StringBuffer("uid=").append(Rdn.escapeValue(attr2.get("uid").get()))
                                .append(",ou=addressbook")
                                .append(",uid=").append(Rdn.escapeValue(attr.get("uid").get()))
                                .append(",ou=public,ou=addressbook").toString());
                        }
                        // The folder's ou=addressbook child has to be empty here, or the delete
                        // fails and the catch stops the whole cleanup.
                        ctx.destroySubcontext(new StringBuffer("ou=addressbook")
                                .append(",uid=").append(Rdn.escapeValue(attr.get("uid").get()))
                                .append(",ou=public,ou=addressbook").toString());
                        // Clean up the folders themselves
                        ctx.destroySubcontext(new StringBuffer("uid=").append(Rdn.escapeValue(attr.get("uid").get()))
                        	    .append(",ou=public,ou=addressbook").toString());
                        // enm2 is closed once its contact loop finishes.
                        enm2.close();
                    }
                // The outer enumeration is closed only on the success path.
                enm.close();
                // Closed again in finally, the same pattern as in ldapInitialize.
                ctx.close();
            }
            catch(NamingException e) {
                // TODO: Error handling
                e.printStackTrace();
            }
            finally {
                // Guards the case where InitialDirContext itself threw and ctx stayed null.
                if (ctx != null) {
                    ctx.close();
                }
            }
    }
    
    /**
     * For each Users element from the Zarafa store, ensures the user entry and its ou=addressbook
     * child exist, then adds every contact under that child.
     */
    private static void writePrivateContacts(Hashtable env, String ldapserver, String baseDN, MapiConnect mapi) throws NamingException {
        DirContext ctx = null;
        // A null array means there is nothing to write, and no LDAP connection is opened.
        Users[] user = mapi.getPrivateContacts();
        if(user==null)
            return;
            try {
                ctx = new InitialDirContext(env); // Start LDAP Connection
                // One context serves all users. A NamingException outside the per-contact try ends
                // the loop for every remaining user.
                for(int i = 0; i<user.length; i++)
                {
                    // Does this user already exist?
                    SearchControls ctls = new SearchControls();
                    ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
                    // The {0} argument is filter-escaped by JNDI. String.valueOf turns a null
                    // username into the text "null".
                    NamingEnumeration enm = ctx.search("ou=addressbook",
                        "uid={0}",
                        new Object[] { String.valueOf(user[i].getUsername()) },
                        ctls);
                         // If the user entry already exists, creation is skipped and only its
                         // contacts are added.
                         boolean userExists =  enm.hasMore();
                    enm.close();
                    if(!userExists)
                    {
                        BasicAttributes attrs = new BasicAttributes();
                        Attribute oc = new BasicAttribute("objectclass");
                        oc.add("top");
                        oc.add("inetOrgPerson"); 
                        attrs.put(oc);
                        // inetOrgPerson needs cn and sn, so the username fills uid, sn and cn
                        // alike.
                        attrs.put("uid", user[i].getUsername());
                        attrs.put("sn", user[i].getUsername());
                        attrs.put("cn", user[i].getUsername());
                        ctx.createSubcontext(new StringBuffer(ldapserver)
                            .append("uid=").append(Rdn.escapeValue(user[i].getUsername()))
                            .append(",ou=addressbook,").append(baseDN).toString(),
                            attrs);
                        // Create addressbook organizational unit for each user
                        oc.clear();
                        oc.add("top");
                        oc.add("organizationalUnit");
                        // The person attributes are dropped from the reused attrs so that the
                        // child entry carries only the organizationalUnit classes and
                        // ou=addressbook.
                        attrs.remove("uid");
                        attrs.remove("sn");
                        attrs.remove("cn");
                        attrs.put(oc);
                        attrs.put("ou", "addressbook");
                        ctx.createSubcontext(new StringBuffer(ldapserver)
                            .append("ou=addressbook,uid=").append(Rdn.escapeValue(user[i].getUsername()))
                            .append(",ou=addressbook,").append(baseDN).toString(),
                            attrs);
                    }            
                    // Add the user's contacts into the tree
                    Contact[] contact = user[i].getContacts();
                    // getContacts must return a non-null array; an empty array adds nothing.
                    for(int j = 0; j<contact.length; j++)
                    {
                        // Add Contact to the personal addressbook
                        BasicAttributes attrNewContact = getBasicAttribute(contact[j]);
                        try {
                            // For contact uid "c1", user "anna" and baseDN "dc=ex", this creates
                            // ldapserver + "uid=c1,ou=addressbook,uid=anna,ou=addressbook,dc=ex".
                            ctx.createSubcontext(new StringBuffer(ldapserver)
                                .append("uid=").append(Rdn.escapeValue(contact[j].getUid()))
                                .append(",ou=addressbook,uid=").append(Rdn.escapeValue(user[i].getUsername()))
                                .append(",ou=addressbook,").append(baseDN).toString(),
                                attrNewContact);
                        }
                        catch(Exception e) {
                            // cn is always present here because getBasicAttribute always puts it,
                            // possibly as a single space.
                            System.out.println(new StringBuffer("Could not add contact ")
                                .append(attrNewContact.get("cn").get().toString())
                                .append(" from user ")
                                .append(user[i].getUsername()).toString());
                            // After logging, the loop moves on to the next contact, so one
                            // rejected entry (for example a duplicate uid) does not stop the rest.
                            System.out.println(e.getLocalizedMessage());
                        }
                    }
                }
                // The finally block closes ctx a second time.
                ctx.close(); // Close LDAP Connection
            } catch (NamingException e) {
                // TODO: Error handling
                e.printStackTrace();
            } finally {
                // ctx is null only if opening the context failed.
                if (ctx != null) {
                    ctx.close();
                }
            }
    }
    
    /**
     * Mirror of writePrivateContacts for public folders: each Folders element becomes a uid entry
     * under ou=public,ou=addressbook, and its contacts go under that entry's ou=addressbook child.
     */
    private static void writePublicContacts(Hashtable env, String ldapserver, String baseDN, MapiConnect mapi) throws NamingException {
        // Cycle through the public contact folders
        DirContext ctx = null;
        // A null result skips the whole method body without connecting.
        Folders[] folder = mapi.getPublicContacts();
        if(folder!=null)
        {
            try {
                ctx = new InitialDirContext(env); // Start LDAP Connection
                for(int i = 0; i<folder.length; i++)
                {
                    // Does this folder already exist?
                    SearchControls ctls = new SearchControls();
                    ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
                    // The existence check looks one level under ou=public,ou=addressbook, using
                    // the folder name as uid.
                    NamingEnumeration enm = ctx.search("ou=public,ou=addressbook",
                        "uid={0}",
                        new Object[] { String.valueOf(folder[i].getFoldername()) },
                        ctls);
                         boolean folderExists =  enm.hasMore();
                    enm.close();
                    if(!folderExists)
                    {
                        BasicAttributes attrs = new BasicAttributes();
                        Attribute oc = new BasicAttribute("objectclass");
                        oc.add("top");
                        oc.add("inetOrgPerson"); 
                        attrs.put(oc);
                        // The folder name fills uid, sn and cn, just as the username does for
                        // private users.
                        attrs.put("uid", folder[i].getFoldername());
                        attrs.put("sn", folder[i].getFoldername());
                        attrs.put("cn", folder[i].getFoldername());
                        ctx.createSubcontext(new StringBuffer(ldapserver)
                            .append("uid=").append(Rdn.escapeValue(folder[i].getFoldername()))
                            .append(",ou=public,ou=addressbook,").append(baseDN).toString(),
                            attrs);
                        // Create addressbook organizational unit for each folder
                        oc.clear();
                        oc.add("top");
                        oc.add("organizationalUnit");
                        // Same attribute reuse as for users: the person attributes are removed
                        // before the organizational-unit child is created.
                        attrs.remove("uid");
                        attrs.remove("sn");
                        attrs.remove("cn");
                        attrs.put(oc);
                        attrs.put("ou", "addressbook");
                        ctx.createSubcontext(new StringBuffer(ldapserver)
                            .append("ou=addressbook,uid=").append(Rdn.escapeValue(folder[i].getFoldername()))
                            .append(",ou=public,ou=addressbook,").append(baseDN).toString(),
                            attrs);
                    }            
                    // Add the folder's contacts into the tree
                    Contact[] contact = folder[i].getContacts();
                    for(int j = 0; j<contact.length; j++)
                    {
                        // Add Contact to the public addressbook folder
                        BasicAttributes attrNewContact = getBasicAttribute(contact[j]);
                        try {
                            // For folder "Team" and contact "c1":
                            // uid=c1,ou=addressbook,uid=Team,ou=public,ou=addressbook,baseDN.
                            ctx.createSubcontext(new StringBuffer(ldapserver)
                                .append("uid=").append(Rdn.escapeValue(contact[j].getUid()))
                                .append(",ou=addressbook,uid=").append(Rdn.escapeValue(folder[i].getFoldername()))
                                .append(",ou=public,ou=addressbook,").append(baseDN).toString(),
                                attrNewContact);
                        }
                        catch(Exception e) {
                            // Failures are per contact; the message names the public folder
                            // instead of a user.
                            System.out.println(new StringBuffer("Could not add contact ")
                                .append(attrNewContact.get("cn").get().toString())
                                .append(" from public addressbook ")
                                .append(folder[i].getFoldername()).toString());
                            System.out.println(e.getLocalizedMessage());
                        }

                    }
                }
                // The finally block closes ctx a second time.
                ctx.close(); // Close LDAP Connection
            } catch (NamingException e) {
                // TODO: Error handling
                e.printStackTrace();
            } finally {
                if (ctx != null) {
                    ctx.close();
                }
            }
        }
    }
    
    /**
     * Maps one Contact to LDAP attributes. uid, cn, sn, givenName and mail are always set; every
     * other attribute is added only when its source is non-null and non-empty.
     */
    private static BasicAttributes getBasicAttribute(Contact contact) throws NamingException
    {
    	BasicAttributes attrNewContact = new BasicAttributes();
        // Populate new contact object
        Attribute oc = new BasicAttribute("objectclass");
        oc.add("top");
        oc.add("inetOrgPerson");
        // zarafa-user has to be defined in the directory schema, or every contact create fails and
        // is logged by the callers.
        oc.add("zarafa-user");
        attrNewContact.put(oc);
        // zarafa-user object
        attrNewContact.put("uid", contact.getUid());
        // inetOrgPerson object
        attrNewContact.put("cn", (contact.getDisplayName()!= null  
                && !contact.getDisplayName().equals("")) ? contact.getDisplayName() : " ");
        // cn, sn, givenName and mail fall back to a single space when empty, so the attribute is
        // always sent with a non-empty value.
        attrNewContact.put("sn", (contact.getSurname() != null 
                && !contact.getSurname().equals("")) ? contact.getSurname() : " ");
        attrNewContact.put("givenName", (contact.getGivenname() != null 
                && !contact.getGivenname().equals("")) ? contact.getGivenname() : " ");
        attrNewContact.put("mail", (contact.getEmail1Address() != null 
                && !contact.getEmail1Address().equals("")) ? contact.getEmail1Address() : " ");
        // Add any other known email addresses for the contact
        if(contact.getEmail2Address() != null && !contact.getEmail2Address().equals(""))
        {
            // The second e-mail address starts the multi-valued zarafaAliases attribute.
            attrNewContact.put("zarafaAliases", contact.getEmail2Address());
        }   
        // The third address is added beside the second one, if there was one.
        if(contact.getEmail3Address() != null && !contact.getEmail3Address().equals(""))
        {
            // get returns the live Attribute held in the set, so add changes it in place. With
            // email2 "a@x" and email3 "b@x" the values are {a@x, b@x}. If the two are equal,
            // BasicAttribute keeps only one.
            if(attrNewContact.get("zarafaAliases") != null)
                attrNewContact.get("zarafaAliases").add(contact.getEmail3Address());
            else
                attrNewContact.put("zarafaAliases", contact.getEmail3Address());
        }
        // From here on, each optional field follows the same null-or-empty test, so blank fields
        // are left out rather than sent as empty values.
        if(contact.getMobile() != null && !contact.getMobile().equals(""))
        {
            attrNewContact.put("mobile", contact.getMobile());
        }
        if(contact.getTelephoneNumber() != null && !contact.getTelephoneNumber().equals(""))
        {
            attrNewContact.put("telephoneNumber", contact.getTelephoneNumber());
        }
        if(contact.getFacsimileTelephoneNumber() != null && !contact.getFacsimileTelephoneNumber().equals(""))
        {
            attrNewContact.put("facsimileTelephoneNumber", contact.getFacsimileTelephoneNumber());
        }
        // getO and getOu map to the LDAP o and ou attributes.
        if(contact.getO()!= null && !contact.getO().equals(""))
        {
        	attrNewContact.put("o", contact.getO());
        }
        if(contact.getOu()!= null && !contact.getOu().equals(""))
        {
        	attrNewContact.put("ou", contact.getOu());
        }
        if(contact.getStreet()!= null && !contact.getStreet().equals(""))
        {
        	attrNewContact.put("street", contact.getStreet());
        }
        // postalAddress and homePostalAddress are copied as plain strings, with no conversion of
        // line separators.
        if(contact.getPostalAddress()!= null && !contact.getPostalAddress().equals(""))
        {
        	attrNewContact.put("postalAddress", contact.getPostalAddress());
        }
        if(contact.getPostalCode()!= null && !contact.getPostalCode().equals(""))
        {
        	attrNewContact.put("postalCode", contact.getPostalCode());
        }
        if(contact.getHomePostalAddress()!= null && !contact.getHomePostalAddress().equals(""))
        {
        	attrNewContact.put("homePostalAddress", contact.getHomePostalAddress());
        }
        if(contact.getTitle()!= null && !contact.getTitle().equals(""))
        {
        	attrNewContact.put("title", contact.getTitle());
        }
        if(contact.getHomePhone()!= null && !contact.getHomePhone().equals(""))
        {
        	attrNewContact.put("homePhone", contact.getHomePhone());
        }
        if(contact.getDescription()!= null && !contact.getDescription().equals(""))
        {
        	attrNewContact.put("description", contact.getDescription());
        }
        if(contact.getPager()!= null && !contact.getPager().equals(""))
        {
        	attrNewContact.put("pager", contact.getPager());
        }
        if(contact.getEmployeeType()!= null && !contact.getEmployeeType().equals(""))
        {
        	attrNewContact.put("employeeType", contact.getEmployeeType());
        }
        // The caller sends this set unchanged to createSubcontext.
        return attrNewContact;
    }
}
