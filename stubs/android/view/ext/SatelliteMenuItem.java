// 卫星菜单的替身 (stand-in for the satellite menu library's SatelliteMenuItem): an id and a drawable.
package android.view.ext;

public class SatelliteMenuItem {
	private int id;
	private int imgResourceId;

	public SatelliteMenuItem(int id, int imgResourceId) {
		this.id = id;
		this.imgResourceId = imgResourceId;
	}

	public int getId() {
		return id;
	}

	public int getImgResourceId() {
		return imgResourceId;
	}
}
