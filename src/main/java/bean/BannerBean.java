/*
 * Holds one banner's image, title and link strings; BannerAdapter reads image.
 */
package bean;

public class BannerBean {
    public String image;
    public String title;
    public String link;
}
