package mapper;

import com.dalveno.generic.dto.BaseEntityDTO;

import entity.TourPurpose;

public final class TourPurposeMapper {
    private TourPurposeMapper() {
    }

    /** The tour purpose the backend sent, as the app stores it; null gives null. */
    public static TourPurpose fromDto(BaseEntityDTO dto) {
        if (dto == null) return null;
        TourPurpose entity = new TourPurpose();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
