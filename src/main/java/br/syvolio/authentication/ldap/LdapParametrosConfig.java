package br.syvolio.authentication.ldap;

/**
 *
 * Classe responsável por passar os parâmetros para a autenticação no Active Directory
 * 
 */
@Deprecated
public class LdapParametrosConfig {

	/** Variável do LDAP que le o servidor LDAP com o Active Directory */
	private String servidor;
	/** Variável do LDAP que localiza a base de busca no Active Directory */
	private String searchBase; 
	/** Variável do LDAP que identifica o domínio (DN) com o Active Directory */
	private String domainName;
	/** Variável do LDAP que nome de usuário logado no Active Directory */
	private String userDomainName;
	/** Variável do LDAP que senha de usuário logado no Active Directory */
	private String userDomainPassword;
	/** Variável do LDAP que localiza toda base de busca do Active Directory */
	private String baseDomainName;

	/**
	 * Construtor com os parâmetros de configuração do LDAP
	 * @param servidor String - servidor LDAP com o Active Directory
	 * @param searchBase String - base de busca no Active Directory
	 * @param domainName String - identifica o domínio (DN) com o Active Directory
	 * @param userDomainName String - nome de usuário logado no Active Directory
	 * @param userDomainPassword String - senha de usuário logado no Active Directory
	 * @param baseDomainName String - localiza toda a base de busca do Active Directory
	 */
	public LdapParametrosConfig(String servidor, String searchBase, String domainName, String userDomainName,
			String userDomainPassword, String baseDomainName) {
		// Stores every value as given, with no validation, so null or empty values reach the JNDI
		// environment unchanged.
		super();
		// Goes to Context.PROVIDER_URL, so it must be an LDAP URL that the JNDI LDAP factory
		// accepts.
		this.servidor = servidor;
		this.searchBase = searchBase;
		// Appended after "@" to the user name to form the bind principal.
		this.domainName = domainName;
		// Used twice: as the prefix of the bind principal and as the sAMAccountName searched for.
		this.userDomainName = userDomainName;
		// Sent as Context.SECURITY_CREDENTIALS when the bind is made.
		this.userDomainPassword = userDomainPassword;
		this.baseDomainName = baseDomainName;
	}
	
	/**
	 * @return the servidor
	 */
	public String getServidor() {
		return servidor;
	}
	/**
	 * @param servidor the servidor to set
	 */
	public void setServidor(String servidor) {
		// LdapAuthentication reads the fields on each loadUserAttibutes call, so a change made
		// through a setter applies to the next call.
		this.servidor = servidor;
	}
	/**
	 * @return the searchBase
	 */
	public String getSearchBase() {
		return searchBase;
	}
	/**
	 * @param searchBase the searchBase to set
	 */
	public void setSearchBase(String searchBase) {
		this.searchBase = searchBase;
	}
	/**
	 * @return the domainName
	 */
	public String getDomainName() {
		return domainName;
	}
	/**
	 * @param domainName the domainName to set
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	/**
	 * @return the userDomainName
	 */
	public String getUserDomainName() {
		return userDomainName;
	}
	/**
	 * @param userDomainName the userDomainName to set
	 */
	public void setUserDomainName(String userDomainName) {
		this.userDomainName = userDomainName;
	}
	/**
	 * @return the userDomainPassword
	 */
	public String getUserDomainPassword() {
		return userDomainPassword;
	}
	/**
	 * @param userDomainPassword the userDomainPassword to set
	 */
	public void setUserDomainPassword(String userDomainPassword) {
		this.userDomainPassword = userDomainPassword;
	}
	/**
	 * @return the baseDomainName
	 */
	public String getBaseDomainName() {
		return baseDomainName;
	}
	/**
	 * @param baseDomainName the baseDomainName to set
	 */
	public void setBaseDomainName(String baseDomainName) {
		this.baseDomainName = baseDomainName;
	}
	
	
}
