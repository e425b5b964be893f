/*
 * Tests the bean's setup and its protocol lookup, building each bean through the shared bean
 * helper and checking the mocked session and the shown messages. The first test covers the session
 * timeout and the error once the downtime property is gone; the second covers listing, lookup by
 * number and non-numeric input.
 */
package com.welmeren.saude.tiss.restrictionresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.Test;

public class RestrictResourceMBTest extends BeanTestSupport {

	@Test
	public void initSetsSessionTimeoutFromPropertyOrShowsTheError() throws Exception {
		bean(new RestrictResourceMB());
		verify(session).setMaxInactiveInterval(1800);
		assertTrue(messages.isEmpty());

		// This clearing must follow the first bean, which expects the 1800-second timeout and no
		// message.
		System.clearProperty("com.welmeren.security.downtime");
		bean(new InsertrestrictionresourceMB());
		assertTrue(messages().contains("'com.welmeren.security.downtime'"));
		verify(session, never()).setMaxInactiveInterval(0);
	}

	@Test
	public void statusLookupListsAllFindsByNumberAndRejectsNonNumeric() throws Exception {
		RestrictResourceMB mb = bean(new RestrictResourceMB());
		mb.refresh();
		assertEquals(1, mb.getProcessList().size());
		assertEquals("Recebido", mb.getProcessList().get(0).getDsStatus());

		mb.setNumberProtocol("1");
		mb.searchProtocol();
		assertEquals("1", mb.getProcessList().get(0).getProtocolNumber());
		// The value 99 parses as a number but matches no protocol, so the list empties with a
		// not-found message.
		mb.setNumberProtocol("99");
		mb.searchProtocol();
		assertTrue(mb.getProcessList().isEmpty());
		assertTrue(messages().contains("Número de protocolo não encontrado"));

		mb.setNumberProtocol("abc");
		mb.searchProtocol();
		assertTrue(messages().contains("Favor informar um valor numérico."));
	}
}
