/*
 * Pairs a content view with its own Document of keyed elements and exposes that view's Context.
 * Each Frame creates one Document and keeps it for its lifetime.
 */
package com.dorrobex.ui;

import android.content.Context;
import android.view.View;

import com.dorrobex.ui.dom.Document;

public class Frame {
	private final View contentView;
	private final Document document = new Document();

	public Frame(View contentView) {
		this.contentView = contentView;
		// 重置焦点时由内容视图接收焦点
		contentView.setFocusableInTouchMode(true);
	}

	public Context getContext() {
		return contentView.getContext();
	}

	public Document getDocument() {
		return document;
	}

	public View getContentView() {
		return contentView;
	}
}
