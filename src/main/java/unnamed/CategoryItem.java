/*
 * Holds one category's name and image URL as plain public fields.
 */
package unnamed;

public class CategoryItem {
    public String name, imageUrl;
}
