/*
 * Reads BrandOption rows of one product type as name-sorted LiveData, either all of them or only
 * those whose brandId is among the brands passed. Each public getter fixes the type and routes to
 * ofType, or through forBrands to ofBrands; Room implements both queries.
 */
package p3;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import d3.Brand;
import d3.BrandOption;
import w2.ProductType;

/** The gift, journal, other and PPM products, all of them or those of the chosen brands. */
@Dao
public abstract class DcrOptionDao {

    public static DcrOptionDao getInstance(AppDatabase database) {
        return database.dcrOptionDao();
    }

    /**
     * Package-private so callers go through the typed getters instead of passing a ProductType
     * themselves.
     */
    @Query("SELECT * FROM BrandOption WHERE type = :type ORDER BY name")
    abstract LiveData<List<BrandOption>> ofType(ProductType type);

    @Query("SELECT * FROM BrandOption WHERE type = :type AND brandId IN (:brandIds) ORDER BY name")
    abstract LiveData<List<BrandOption>> ofBrands(ProductType type, List<Long> brandIds);

    /**
     * Collects the ids of the given brands, skipping null brands and brands without an id; a null
     * list yields an empty id list.
     */
    private LiveData<List<BrandOption>> forBrands(ProductType type, List<Brand> brands) {
        List<Long> ids = new ArrayList<>();
        if (brands != null) {
            for (Brand brand : brands) {
                if (brand != null && brand.id != null) ids.add(brand.id);
            }
        }
        // With no ids the IN list is empty, which in SQLite matches nothing, so the result is an
        // empty list rather than every option of the type; repeated ids do not repeat rows.
        return ofBrands(type, ids);
    }

    /**
     * The no-argument getters ignore brands and return every option of the type; the list variants
     * narrow to the brands given.
     */
    public LiveData<List<BrandOption>> getGiftProducts() {
        return ofType(ProductType.GIFT);
    }

    public LiveData<List<BrandOption>> getGiftProducts(List<Brand> brands) {
        return forBrands(ProductType.GIFT, brands);
    }

    public LiveData<List<BrandOption>> getJournalProducts() {
        return ofType(ProductType.JOURNAL);
    }

    public LiveData<List<BrandOption>> getJournalProducts(List<Brand> brands) {
        return forBrands(ProductType.JOURNAL, brands);
    }

    public LiveData<List<BrandOption>> getOtherProducts() {
        return ofType(ProductType.OTHER);
    }

    public LiveData<List<BrandOption>> getOtherProducts(List<Brand> brands) {
        return forBrands(ProductType.OTHER, brands);
    }

    public LiveData<List<BrandOption>> getPpmProducts() {
        return ofType(ProductType.PPM);
    }

    public LiveData<List<BrandOption>> getPpmProducts(List<Brand> brands) {
        return forBrands(ProductType.PPM, brands);
    }
}
