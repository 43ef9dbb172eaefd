// The position of this project's Baidu SDK stand-in (com.baidu.*): system properties baidu.stub.lat,
// baidu.stub.lng, baidu.stub.city and baidu.stub.address, read at each use; default Hangzhou (30.2741, 120.1551).
package libstub;

public final class BaiduPosition {

    public static double lat() {
        return Double.parseDouble(System.getProperty("baidu.stub.lat", "30.2741"));
    }

    public static double lng() {
        return Double.parseDouble(System.getProperty("baidu.stub.lng", "120.1551"));
    }

    public static String city() {
        return System.getProperty("baidu.stub.city", "杭州市");
    }

    public static String address() {
        return System.getProperty("baidu.stub.address", "浙江省杭州市拱墅区武林广场");
    }

    /** The stand-in's address when the point is within about 5 km of its position, else the coordinates. */
    public static String addressOf(double lat, double lng) {
        if (Math.abs(lat - lat()) < 0.05 && Math.abs(lng - lng()) < 0.05) return address();
        return String.format(java.util.Locale.US, "%.6f,%.6f", lat, lng);
    }

    private BaiduPosition() {
    }
}
