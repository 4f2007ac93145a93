package br.syvolio.authentication.ldap;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * 
 * Classe responsável por conferir a autenticação do usuário no Active Directory 
 * 
 */
@Deprecated
public class LdapAuthentication {

	/**
	 * Atributo com os parâmetros de configuração do LDAP
	 */
	private LdapParametrosConfig ldapParametrosConfig;

	/**
	 * Leaves the configuration null, so setLdapParametrosConfig must be called before the
	 * no-argument loadUserAttibutes.
	 */
	public LdapAuthentication(){

	}

	public LdapAuthentication(LdapParametrosConfig ldapParametrosConfig){
		this.ldapParametrosConfig = ldapParametrosConfig;
	}

	/**
	 * Construtor com os parâmetros de configuração do LDAP
	 * @param initialContext 
	 * @param servidor
	 * @param searchBase
	 * @param domainName
	 * @param userDomainName
	 * @param userDomainPassword
	 * @param baseDomainName
	 */
	public LdapAuthentication(String initialContext, 
			String servidor, String searchBase, String domainName, String userDomainName,
			String userDomainPassword, String baseDomainName){

		ldapParametrosConfig = new LdapParametrosConfig(servidor, searchBase, domainName, userDomainName, userDomainPassword, baseDomainName);
	}

	/**
	 * Método de consulta ao LDAP
	 * @param ctx DirContext
	 * @param ldapSearchBase String
	 * @param accountName String
	 * @return SearchResult
	 * @throws NamingException
	 */
	private SearchResult findAccountByAccountName(DirContext ctx, String ldapSearchBase, String accountName) throws NamingException {
		// O accountName é passado como argumento do filtro para ser escapado pelo JNDI
		String searchFilter = "(&(objectClass=user)(sAMAccountName={0}))";
		// Subtree scope searches the search base and every entry below it, not just its direct
		// children.
		SearchControls searchControls = new SearchControls();
		searchControls.setSearchScope(SearchControls.SUBTREE_SCOPE);
		NamingEnumeration<SearchResult> results = ctx.search(ldapSearchBase, searchFilter, new Object[] { String.valueOf(accountName) }, searchControls);
		SearchResult searchResult = null;
		// Returns null when nothing matches and also when more than one account matches, so only a
		// unique account is returned.
		if(results.hasMoreElements()){
			searchResult = results.nextElement();
			// Mais de um resultado: conta ambígua
			if(results.hasMoreElements()){
				System.err.println("Multiplos usuários para este accountName" + accountName);
				results.close();
				return null;
			}
		}
		results.close();
		return searchResult;
	}

	/**
	 * Carrega o usuário logado no Active Directory
	 * @return LdapUser
	 * @throws NamingException
	 */
	public LdapUser loadUserAttibutes() throws NamingException {
		String ldapAdServer = ldapParametrosConfig.getServidor();
		String ldapSearchBase = ldapParametrosConfig.getSearchBase();

		String ldapDomainName = ldapParametrosConfig.getDomainName();

		String ldapUsername = ldapParametrosConfig.getUserDomainName() + "@" + ldapDomainName;

		String ldapPassword = ldapParametrosConfig.getUserDomainPassword();
		// The same user name that binds is also looked up as the sAMAccountName.
		String ldapAccountToLookup = ldapParametrosConfig.getUserDomainName();
		Hashtable<String, Object> env = new Hashtable<String, Object>();
		// Selects the LDAP provider that ships with the JDK.
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		if (ldapUsername != null) {
			env.put(Context.SECURITY_PRINCIPAL, ldapUsername);
		}
		// Um bind simples com senha vazia é um bind não autenticado, que o servidor pode aceitar sem
		// conferir a senha; por isso a senha vazia ou ausente é recusada aqui.
		if (ldapPassword == null || ldapPassword.isEmpty()) {
			throw new AuthenticationException("Senha vazia para o usuário " + ldapUsername);
		}
		env.put(Context.SECURITY_CREDENTIALS, ldapPassword);
		env.put(Context.PROVIDER_URL, ldapAdServer);
		// Binds with the credentials above; a failed bind or an unreachable server throws
		// NamingException here, before any search.
		DirContext ctx = new InitialDirContext(env);
		try {
			SearchResult srLdapUser = findAccountByAccountName(ctx, ldapSearchBase, ldapAccountToLookup);
			// Sem uma conta única não há LdapUser: o login falha
			if (srLdapUser == null) {
				throw new AuthenticationException("Nenhum usuário único para este accountName " + ldapAccountToLookup);
			}
			return new LdapUser(srLdapUser);
		} finally {
			// Fecha a conexão com o servidor, tenha a busca dado certo ou não
			ctx.close();
		}
	}

	/**
	 * Carrega o usuário logado no Active Directory
	 * @param servidor 
	 * @param searchBase
	 * @param domainName
	 * @param userDomainName
	 * @param userDomainPassword
	 * @param baseDomainName
	 * @return LdapUser
	 * @throws NamingException
	 */
	public LdapUser loadUserAttibutes(String servidor, String searchBase, String domainName, String userDomainName, String userDomainPassword, String baseDomainName)throws NamingException{
		// Replaces the stored configuration, so later calls to the no-argument loadUserAttibutes
		// reuse these values.
		ldapParametrosConfig = new LdapParametrosConfig(servidor, searchBase, domainName, userDomainName, userDomainPassword, baseDomainName);
		return loadUserAttibutes();
	}

	/**
	 * @return the ldapParametrosConfig
	 */
	public LdapParametrosConfig getLdapParametrosConfig() {
		return ldapParametrosConfig;
	}

	/**
	 * @param ldapParametrosConfig the ldapParametrosConfig to set
	 */
	public void setLdapParametrosConfig(LdapParametrosConfig ldapParametrosConfig) {
		this.ldapParametrosConfig = ldapParametrosConfig;
	}

} // End LdapAuthentication Class
