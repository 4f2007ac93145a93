package br.syvolio.authentication.ldap;

import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

/**
 * 
 * Classes de Atributos do usuário no LDAP
 * 
 */
@Deprecated
public class LdapUser {
	/** Atributo Envolve os atributos do usuário */
	private SearchResult searchResult = null;
	/**Pega os atributos do usuário */
	private Attributes attributes = null;
	
	/**
	 * Construtor para carregar o User do LDAP
	 * @param name String
	 * @param obj Object
	 * @param attrs Attributes
	 * @param isRelative boolean
	 */
	public LdapUser(String name, Object obj, Attributes attrs, boolean isRelative) {
		// Both fields describe the same entry after each constructor; the attributes come from the
		// new SearchResult.
		searchResult = new SearchResult(name, obj, attrs, isRelative);
		attributes = searchResult.getAttributes();
	}

	/**
	 * Construtor para complementar o User com mais um parâmetro com relação com o caminho (PATH)
	 * @param name String
	 * @param className String
	 * @param obj Object
	 * @param attrs Attributes
	 * @param isRelative boolean
	 */
	public LdapUser(String name, String className, Object obj, Attributes attrs, boolean isRelative) {
		searchResult = new SearchResult(name, className, obj, attrs, isRelative);
		attributes = searchResult.getAttributes();
	}

	/**
	 * Construtor para complementar o User com mais um parâmetro com relação com o caminho (PATH)
	 * @param name String
	 * @param className String
	 * @param obj Object
	 * @param attrs Attributes
	 */
	public LdapUser(String name, String className, Object obj, Attributes attrs) {
		searchResult = new SearchResult(name, className, obj, attrs);
		attributes = searchResult.getAttributes();
	}

	/**
	 * Construtor para complementar o User com mais um parâmetro com relação com o caminho (PATH)
	 * @param name String
	 * @param obj Object
	 * @param attrs Attributes
	 */
	public LdapUser(String name, Object obj, Attributes attrs) {
		searchResult = new SearchResult(name, obj, attrs);
		attributes = searchResult.getAttributes();
	}
	
	/**
	 * Construtor para complementar o User com todos os parâmetro com relação com o caminho (PATH)
	 * @param searchResult SearchResult
	 */
	public LdapUser(SearchResult searchResult) {
		// searchResult must not be null, because getAttributes is called on it right away.
		super();
		this.searchResult = searchResult;
		attributes = searchResult.getAttributes();
	}

	public SearchResult getSearchResult() {
		return searchResult;
	}

	/**
	 * Replaces only the search result; attributes keeps its old value, so call setAttributes too
	 * to keep the two in step.
	 */
	public void setSearchResult(SearchResult searchResult) {
		this.searchResult = searchResult;
	}

	public Attributes getAttributes() {
		return attributes;
	}

	/**
	 * Changes only this field, not the attributes held by searchResult.
	 */
	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}	
}
