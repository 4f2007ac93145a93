/*
 * Runs each way of calling LdapAuthentication against an in-memory directory loaded from the stub
 * LDIF and started once for the whole class. The @BeforeClass method fills the static server URL
 * that every test builds its settings from, and the @AfterClass method shuts the server down. The
 * tests cover a successful login whose attributes are read back, three logins that must throw
 * AuthenticationException, and settings kept by an LdapAuthentication instance for later calls
 * without arguments.
 */
package br.syvolio.authentication.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Arrays;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import activedirectory.ActiveDirectoryStandIn;

/**
 * 
 * Um teste para cada uso da biblioteca, contra o stand-in de Active Directory em stubs/
 * 
 */
public class LdapAuthenticationTest {

	private static final String SEARCH_BASE = ActiveDirectoryStandIn.BASE_DN;
	private static final String DOMAIN_NAME = "example.com";

	private static InMemoryDirectoryServer activeDirectory;
	private static String servidor;

	@BeforeClass
	public static void startActiveDirectory() throws Exception {
		// Port 0 takes a free port, so the URL can only be built after start returns; the relative
		// LDIF path resolves against the working directory, so the tests must run from the project
		// root.
		activeDirectory = ActiveDirectoryStandIn.start(0, new File("stubs/activedirectory/example.com.ldif"));
		servidor = "ldap://localhost:" + activeDirectory.getListenPort();
	}

	@AfterClass
	public static void stopActiveDirectory() {
		// Passing true also closes client connections that are still open, so a test that leaves
		// one open cannot keep the server alive.
		activeDirectory.shutDown(true);
	}

	/**
	 * JNDI Attributes.get returns null for an absent attribute, so a missing name ends in
	 * NullPointerException rather than an assertion failure; get() then yields only the first
	 * value.
	 */
	private static Object attribute(LdapUser ldapUser, String name) throws NamingException {
		return ldapUser.getAttributes().get(name).get();
	}

	@Test
	public void logsInUserOfNestedUnitAndLoadsAttributes() throws Exception {
		LdapParametrosConfig config = new LdapParametrosConfig(servidor, SEARCH_BASE, DOMAIN_NAME, "jlima", "Senha-Joao1", SEARCH_BASE);
		LdapUser ldapUser = new LdapAuthentication(config).loadUserAttibutes();
		assertEquals("Joao Lima", attribute(ldapUser, "cn"));
		assertEquals("joao.lima@example.com", attribute(ldapUser, "mail"));
		// A conexão do login é fechada: a thread de leitura de cada conexão do JNDI termina
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// JNDI reader threads are found by the Connection.run frame in their stack, and each
			// is given up to 5 s to end; any JNDI LDAP connection still open anywhere in the JVM
			// fails this check, not only the login's.
			if (Arrays.toString(thread.getStackTrace()).contains("com.sun.jndi.ldap.Connection.run")) {
				thread.join(5000);
				assertFalse(thread.getName(), thread.isAlive());
			}
		}
	}

	@Test(expected = AuthenticationException.class)
	public void wrongPasswordIsRefusedByTheBind() throws NamingException {
		new LdapAuthentication(null, servidor, SEARCH_BASE, DOMAIN_NAME, "jlima", "Senha-Maria1", SEARCH_BASE).loadUserAttibutes();
	}

	@Test(expected = AuthenticationException.class)
	public void emptyPasswordIsRefusedBeforeTheBind() throws NamingException {
		new LdapAuthentication(null, servidor, SEARCH_BASE, DOMAIN_NAME, "jlima", "", SEARCH_BASE).loadUserAttibutes();
	}

	@Test(expected = AuthenticationException.class)
	public void accountOutsideTheSearchBaseFailsTheLogin() throws NamingException {
		// msouza with Senha-Maria1 logs in successfully in
		// settingsGivenInTheCallAreUsedAgainWithoutArguments, so the failure here must come from
		// narrowing the search base to the Financeiro branch, not from the credentials.
		new LdapAuthentication(null, servidor, "ou=Financeiro,ou=Usuarios," + SEARCH_BASE, DOMAIN_NAME, "msouza", "Senha-Maria1", SEARCH_BASE).loadUserAttibutes();
	}

	@Test
	public void settingsGivenInTheCallAreUsedAgainWithoutArguments() throws NamingException {
		LdapAuthentication ldapAuthentication = new LdapAuthentication();
		LdapUser ldapUser = ldapAuthentication.loadUserAttibutes(servidor, SEARCH_BASE, DOMAIN_NAME, "msouza", "Senha-Maria1", SEARCH_BASE);
		assertEquals("Maria Souza", attribute(ldapUser, "cn"));
		// The call without arguments must reuse the server, base, user and password given in the
		// previous call.
		assertEquals("Maria Souza", attribute(ldapAuthentication.loadUserAttibutes(), "cn"));
	}

	@Test
	public void setterOnTheConfigAppliesToTheNextLogin() throws NamingException {
		LdapParametrosConfig config = new LdapParametrosConfig(servidor, SEARCH_BASE, DOMAIN_NAME, "msouza", "Senha-Maria1", SEARCH_BASE);
		LdapAuthentication ldapAuthentication = new LdapAuthentication();
		ldapAuthentication.setLdapParametrosConfig(config);
		assertEquals("Maria Souza", attribute(ldapAuthentication.loadUserAttibutes(), "cn"));
		// The test expects the instance to read the config object it was given at each login, so
		// changes made after setLdapParametrosConfig reach the next call.
		config.setUserDomainName("jlima");
		config.setUserDomainPassword("Senha-Joao1");
		assertEquals("Joao Lima", attribute(ldapAuthentication.loadUserAttibutes(), "cn"));
	}
}
