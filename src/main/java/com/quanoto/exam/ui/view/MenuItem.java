/*
 * Holds one menu entry: a type code, an image resource id and a display name.
 */
package com.quanoto.exam.ui.view;

public class MenuItem {

	public String menuName;

	public int menuImageId;

	public int menuType;

	public MenuItem(int type, int imgId, String name) {
		this.menuType = type;
		this.menuImageId = imgId;
		this.menuName = name;
	}
}
