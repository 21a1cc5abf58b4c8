/*
 * Doctor lookup row that stores the id of its market, indexed for lookups by market.
 */
package entity;

import androidx.room.Entity;
import androidx.room.Index;

/** A doctor, visited in one market. */
@Entity(indices = @Index("marketId"))
public class Doctor extends NamedEntity {
    private Long marketId;

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }
}
