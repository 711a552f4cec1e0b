package com.melsario.app.infrastructure.webservice.executor;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

// Yields null for an empty body instead of passing it to the delegate.
class EmptyBodyConverter implements Converter<ResponseBody, Object> {
	final WebServiceExecutor.ResponseConverterFactory factory;
	final Converter delegate;

	EmptyBodyConverter(
			WebServiceExecutor.ResponseConverterFactory factory, Converter delegate) {
		this.factory = factory;
		this.delegate = delegate;
	}

	@Override
	public Object convert(ResponseBody value) throws IOException {
		// Only a declared length of 0 counts as empty. An unknown length of -1 still goes to the
		// delegate.
		if (value.contentLength() == 0) {
			return null;
		}
		return delegate.convert(value);
	}
}
