package mapper;

import com.dalveno.generic.dto.BaseEntityDTO;

import entity.Shift;

public final class ShiftMapper {
    private ShiftMapper() {
    }

    /** The shift the backend sent, as the app stores it; null gives null. */
    public static Shift fromDto(BaseEntityDTO dto) {
        if (dto == null) return null;
        Shift entity = new Shift();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
