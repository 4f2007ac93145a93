/*
 * Command-line demo that logs a user in through LdapAuthentication and prints every attribute of
 * the loaded entry, one per line.
 */
package br.syvolio.authentication.ldap;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * 
 * Exemplo de uso: autentica o usuário no Active Directory e imprime os seus atributos
 * 
 */
public class LdapAuthenticationExample {

	/**
	 * @param args servidor, searchBase, domainName, userDomainName e userDomainPassword
	 * @throws NamingException
	 */
	public static void main(String[] args) throws NamingException {
		// The search base args[1] is passed again as the last argument, so exactly five arguments
		// are read, and fewer throw ArrayIndexOutOfBoundsException.
		LdapParametrosConfig ldapParametrosConfig = new LdapParametrosConfig(args[0], args[1], args[2], args[3], args[4], args[1]);
		LdapUser ldapUser = new LdapAuthentication(ldapParametrosConfig).loadUserAttibutes();
		NamingEnumeration<? extends Attribute> attributes = ldapUser.getAttributes().getAll();
		while (attributes.hasMore()) {
			System.out.println(attributes.next());
		}
	}
}
