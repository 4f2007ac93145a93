/*
 * Stand-in para o Active Directory, usado pelos testes e pelo exemplo: não é um controlador de
 * domínio. O trabalho de LDAP fica com o servidor em memória do UnboundID LDAP SDK; este stand-in
 * acrescenta só o que a biblioteca usa do AD: o bind pelo nome principal do usuário (user@domain).
 */
package activedirectory;

import java.io.File;
import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;
import com.unboundid.ldap.sdk.SimpleBindRequest;

/**
 * 
 * Servidor LDAP em memória que aceita o bind do Active Directory por userPrincipalName
 * 
 */
public class ActiveDirectoryStandIn extends InMemoryOperationInterceptor {

	/** Domínio servido pelo stand-in */
	public static final String BASE_DN = "dc=example,dc=com";

	/** Servidor onde o userPrincipalName do bind é procurado */
	private InMemoryDirectoryServer server;

	/**
	 * Inicia o stand-in em loopback com as entradas de um arquivo LDIF
	 * @param port int - porta; 0 toma uma porta livre
	 * @param ldif File - entradas servidas
	 * @return InMemoryDirectoryServer - o servidor iniciado; getListenPort() diz a porta
	 * @throws LDAPException
	 */
	public static InMemoryDirectoryServer start(int port, File ldif) throws LDAPException {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE_DN);
		// Sem checagem de schema, para que objectClass user e sAMAccountName do AD carreguem como estão
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LDAP", InetAddress.getLoopbackAddress(), port, null));
		ActiveDirectoryStandIn standIn = new ActiveDirectoryStandIn();
		config.addInMemoryOperationInterceptor(standIn);
		standIn.server = new InMemoryDirectoryServer(config);
		standIn.server.importFromLDIF(true, ldif);
		standIn.server.startListening();
		return standIn.server;
	}

	/**
	 * Troca o nome user@domain do bind pelo DN da entrada com esse userPrincipalName, comparado sem
	 * caixa como no AD; a senha é conferida pelo servidor com o userPassword dessa entrada. Um nome
	 * desconhecido é recusado com invalidCredentials (49); um DN passa sem mudança.
	 */
	@Override
	public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
		SimpleBindRequest bind = request.getRequest();
		if (DN.isValidDN(bind.getBindDN())) {
			return;
		}
		SearchResultEntry user = server.searchForEntry(BASE_DN, SearchScope.SUB, Filter.createEqualityFilter("userPrincipalName", bind.getBindDN()));
		if (user == null) {
			throw new LDAPException(ResultCode.INVALID_CREDENTIALS);
		}
		request.setRequest(new SimpleBindRequest(user.getDN(), bind.getPassword().getValue(), bind.getControls()));
	}

	/**
	 * Inicia o stand-in e serve até ser parado
	 * @param args porta e arquivo LDIF
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		InMemoryDirectoryServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("ldap://localhost:" + server.getListenPort());
		Thread.currentThread().join();
	}
}
