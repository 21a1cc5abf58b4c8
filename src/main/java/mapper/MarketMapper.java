package mapper;

import com.dalveno.generic.dto.BaseEntityDTO;

import entity.Detail;

public final class MarketMapper {
    private MarketMapper() {
    }

    /** The market the backend sent, as the app stores it; null gives null. */
    public static Detail fromDto(BaseEntityDTO dto) {
        if (dto == null) return null;
        Detail entity = new Detail();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
