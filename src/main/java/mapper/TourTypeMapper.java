package mapper;

import com.dalveno.generic.dto.BaseEntityDTO;

import entity.TourType;

public final class TourTypeMapper {
    private TourTypeMapper() {
    }

    /** The tour type the backend sent, as the app stores it; null gives null. */
    public static TourType fromDto(BaseEntityDTO dto) {
        if (dto == null) return null;
        TourType entity = new TourType();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
