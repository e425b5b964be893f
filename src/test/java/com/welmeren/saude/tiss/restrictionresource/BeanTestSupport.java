/*
 * Base class for the bean tests. Before each test it points the ERP settings at a newly named
 * in-memory H2 database and a new temp folder, mocks a FacesContext whose request, session and
 * response the subclasses share, and installs it as the current context. bean() then prepares a
 * screen bean the way the container would. value, execute and messages() let tests read rows,
 * change rows and check the posted messages.
 */
package com.welmeren.saude.tiss.restrictionresource;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.datasul.foundationws.tissws.restrictionresource.services.implementation.RestrictionResourceBean;
import com.datasul.foundationws.usermanager.service.implementation.ProviderManagerBean;
import com.welmeren.connector.progress.database.connectors.util.DatabaseSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.security.Principal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;

/**
 * Installs a FacesContext for a bean (a mocked request of a logged-in user, its session and
 * response, messages collected), hands the bean its EJBs as the container does (a runtime
 * exception wrapped in EJBException) on a new demo database, and runs its @PostConstruct.
 */
public abstract class BeanTestSupport {

	/**
	 * Every FacesMessage added through the mocked context, in order. It is never cleared during a
	 * test, so tests use contains over all the messages so far.
	 */
	protected final List<FacesMessage> messages = new ArrayList<FacesMessage>();
	/**
	 * Bytes written to the mocked response. It only grows, so content that stays unchanged after a
	 * download means nothing was sent.
	 */
	protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected final HttpServletRequest request = mock(HttpServletRequest.class);
	protected final HttpSession session = mock(HttpSession.class);
	protected File sharedDir;

	@Before
	public void installContext() throws Exception {
		// A random name per test keeps tests from sharing rows. DB_CLOSE_DELAY=-1 keeps the
		// in-memory H2 database alive after each connection closes, which matters because value
		// and execute open and close their own connections.
		System.setProperty("erp.database.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
		// Reset before every test, so a test that switches system.erp to UNICOO affects only
		// itself.
		System.setProperty("system.erp", "GPS");
		System.setProperty("com.welmeren.security.downtime", "1800");
		sharedDir = Files.createTempDirectory("anexos").toFile();
		System.setProperty("restriction.resource.shared.dir", sharedDir.getPath() + "/");
		System.setProperty("restriction.resource.charge.benef", "true");
		FacesContext context = mock(FacesContext.class);
		ExternalContext external = mock(ExternalContext.class);
		HttpServletResponse response = mock(HttpServletResponse.class);
		when(context.getExternalContext()).thenReturn(external);
		when(external.getRequest()).thenReturn(request);
		when(external.getResponse()).thenReturn(response);
		// Both ways of reaching the session return the same mock.
		when(external.getSession(anyBoolean())).thenReturn(session);
		when(request.getSession()).thenReturn(session);
		// The default user is "prestador"; login can swap the principal at any point because it
		// restubs the shared request.
		login("prestador");
		// A response stream that copies each byte into output and always reports itself ready.
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				output.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		});
		// addMessage takes a client id and a message; the answer keeps argument 1, the message.
		doAnswer(invocation -> messages.add(invocation.getArgument(1))).when(context).addMessage(any(), any());
		// setCurrentInstance is protected on FacesContext, so it is called through the Installer
		// subclass; after that, getCurrentInstance returns this mock.
		Installer.install(context);
	}

	protected void login(final String user) {
		// Principal can be a lambda because getName is its only abstract method.
		Principal principal = () -> user;
		when(request.getUserPrincipal()).thenReturn(principal);
	}

	/** The bean as the container creates it: EJBs injected, then its @PostConstruct. */
	protected <T> T bean(T mb) throws Exception {
		// Only fields declared on the bean's own class are scanned, not inherited ones.
		for (Field field : mb.getClass().getDeclaredFields()) {
			if (field.isAnnotationPresent(EJB.class)) {
				// The implementation is chosen by the simple type name of the field:
				// ProviderManager gets ProviderManagerBean and any other @EJB field gets
				// RestrictionResourceBean, with a separate instance for each field.
				Object impl = field.getType().getSimpleName().equals("ProviderManager") ? new ProviderManagerBean() : new RestrictionResourceBean();
				field.setAccessible(true);
				// The proxy copies the container's handling of exceptions: a runtime exception
				// thrown inside the bean reaches the caller wrapped in EJBException, while any
				// other cause is rethrown as it is.
				field.set(mb, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { field.getType() }, (proxy, method, args) -> {
					try {
						return method.invoke(impl, args);
					} catch (InvocationTargetException e) {
						throw e.getCause() instanceof RuntimeException ? new EJBException((Exception) e.getCause()) : e.getCause();
					}
				}));
			}
		}
		// Injection runs before @PostConstruct, so init code can already call the proxied EJBs; as
		// with fields, only methods declared on the class itself are found.
		for (Method method : mb.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(PostConstruct.class)) {
				method.setAccessible(true);
				method.invoke(mb);
			}
		}
		return mb;
	}

	protected String messages() {
		StringBuilder text = new StringBuilder();
		for (FacesMessage message : messages) {
			// Only the summaries are joined, one per line.
			text.append(message.getSummary()).append('\n');
		}
		return text.toString();
	}

	/** The first column of the first row of a query on the demo database, or null. */
	protected static Object value(String sql, Object... params) throws Exception {
		try (Connection con = new DatabaseSession().getConnection(); PreparedStatement stm = con.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				// JDBC parameters are numbered from 1, hence i + 1.
				stm.setObject(i + 1, params[i]);
			}
			ResultSet rs = stm.executeQuery();
			// null covers both a query with no rows and an SQL NULL in the first column.
			return rs.next() ? rs.getObject(1) : null;
		}
	}

	protected static void execute(String sql) throws Exception {
		try (Connection con = new DatabaseSession().getConnection()) {
			// Runs raw SQL with no parameters, for changing rows during setup.
			con.createStatement().execute(sql);
		}
	}

	/**
	 * Never instantiated; it exists only to reach the protected static setter of FacesContext.
	 */
	private abstract static class Installer extends FacesContext {
		static void install(FacesContext context) {
			setCurrentInstance(context);
		}
	}
}
