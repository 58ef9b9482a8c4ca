/*
 * Redeclares getType from ItemTypeProvider with an ItemType return type.
 */
package unnamed;

public interface ItemTypeSource extends ItemTypeProvider {
    @Override
    ItemType getType();
}
