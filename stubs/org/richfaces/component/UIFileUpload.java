/*
 * Renders a bare file input; on decode, copies the multipart part named by its client id into
 * memory and a temporary file, then invokes the fileUploadListener expression with an UploadEvent.
 */
package org.richfaces.component;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.FacesComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import org.richfaces.event.UploadEvent;
import org.richfaces.model.UploadItem;

/**
 * Plain stand-in for RichFaces 3's rich:fileUpload tag: renders a file input (inside a multipart
 * h:form) and hands the file sent to the method named by its fileUploadListener attribute.
 */
@FacesComponent(value = "org.richfaces.FileUpload", createTag = true, tagName = "fileUpload", namespace = "http://richfaces.org/rich")
public class UIFileUpload extends UIInput {

	@Override
	public void encodeEnd(FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("input", this);
		writer.writeAttribute("type", "file", null);
		writer.writeAttribute("id", getClientId(context), null);
		writer.writeAttribute("name", getClientId(context), null);
		writer.endElement("input");
	}

	@Override
	public void decode(FacesContext context) {
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		if (request.getContentType() == null || !request.getContentType().startsWith("multipart/")) {
			return;
		}
		try {
			Part part = request.getPart(getClientId(context));
			if (part == null || part.getSize() == 0) {
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = part.getInputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
			}
			File file = File.createTempFile("upload", ".tmp");
			file.deleteOnExit();
			Files.write(file.toPath(), bytes.toByteArray());
			ValueExpression listener = getValueExpression("fileUploadListener");
			MethodExpression method = context.getApplication().getExpressionFactory().createMethodExpression(context.getELContext(),
					listener.getExpressionString(), Void.TYPE, new Class<?>[] { UploadEvent.class });
			method.invoke(context.getELContext(), new Object[] { new UploadEvent(new UploadItem(part.getSubmittedFileName(), bytes.toByteArray(), file)) });
		} catch (Exception e) {
			throw new javax.faces.FacesException(e);
		}
	}
}
