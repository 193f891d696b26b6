/*
 * Describes one menu entry: a fixed id and text, plus a mutable type, icon resources, selection
 * and highlight flags, and free-form object and extras slots. Items come from the two-argument
 * constructor or from a Builder, whose chained setters fill private fields that the Builder
 * constructor copies across.
 */
package com.gallador.fishingvideo.model;

import android.os.Bundle;

public class MenuItemInfo {

	public final int id;

	public int type;

	public final String text;

	public int iconRes;

	public int iconSelectedRes;

	public boolean selected;

	public boolean highlight;

	public Object object;
	
	public Bundle extras;

	public MenuItemInfo(int id, String text) {
		this.id = id;
		this.text = text;
	}

	/**
	 * Copies every builder field; object and extras have no builder setters, so they start null
	 * and must be assigned after construction.
	 */
	public MenuItemInfo(Builder builder) {
		this.id = builder.id;
		this.type = builder.type;
		this.text = builder.text;
		this.iconRes = builder.iconRes;
		this.iconSelectedRes = builder.iconSelectedRes;
		this.selected = builder.selected;
		this.highlight = builder.highlight;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	@Override
	public String toString() {
		return "MenuItemResource [id=" + id + ", type=" + type + ", text="
				+ text + ", icon=" + iconRes + ", selected=" + selected
				+ ", highlight=" + highlight + "]";
	}

	public static class Builder {

		private int id;

		private int type;

		private String text;

		private int iconRes;

		private int iconSelectedRes;

		private boolean selected;

		private boolean highlight;

		/**
		 * Each call makes a new item from the builder's current values, so one builder can produce
		 * several items.
		 */
		public MenuItemInfo build() {
			return new MenuItemInfo(this);
		}

		public Builder highlight(boolean val) {
			highlight = val;
			return this;
		}

		public Builder icon(int val) {
			iconRes = val;
			return this;
		}

		public Builder iconSelected(int val) {
			iconSelectedRes = val;
			return this;
		}

		public Builder id(int val) {
			id = val;
			return this;
		}

		public Builder selected(boolean val) {
			selected = val;
			return this;
		}

		public Builder text(String val) {
			text = val;
			return this;
		}

		public Builder type(int val) {
			type = val;
			return this;
		}
	}
}
