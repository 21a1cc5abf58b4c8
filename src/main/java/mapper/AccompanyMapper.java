package mapper;

import com.dalveno.generic.dto.BaseEntityDTO;

import model.AccompanyItem;
import team.Team;

public final class AccompanyMapper {
    private AccompanyMapper() {
    }

    /** The accompanying team member the backend sent; null gives null. */
    public static Team fromDto(BaseEntityDTO dto) {
        if (dto == null) return null;
        Team team = new Team();
        team.setId(dto.getId());
        team.setName(dto.getName());
        return team;
    }

    /** A new accompany entry for the team member, without shift, id or deleted flag. */
    public static AccompanyItem toAccompanyItem(Team team) {
        if (team == null) return null;
        AccompanyItem item = new AccompanyItem();
        item.setUserId(team.getId());
        item.setName(team.getName());
        return item;
    }
}
