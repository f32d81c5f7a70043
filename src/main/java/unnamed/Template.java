/*
 * Holds a template id and up to four DeadZone slots, any of which may be null. The int constructor
 * builds the slots from pairs of packed ints as TemplateDatabase stores them. getDeadZone maps
 * indexes 0 to 3 onto the slots and returns null for any other index.
 */
package unnamed;

/**
 * 模板
 */
public final class Template {
    /*package*/ int          templateId;
    /*package*/ DeadZone deadZone1;
    /*package*/ DeadZone deadZone2;
    /*package*/ DeadZone deadZone3;
    /*package*/ DeadZone deadZone4;

    public Template(int id, DeadZone deadZone1, DeadZone deadZone2, DeadZone deadZone3, DeadZone deadZone4) {
        this.templateId = id;
        this.deadZone1 = deadZone1;
        this.deadZone2 = deadZone2;
        this.deadZone3 = deadZone3;
        this.deadZone4 = deadZone4;
    }

    public Template(int id, int deadZone10, int deadZone11, int deadZone20, int deadZone21, int deadZone30, int deadZone31, int deadZone40,int deadZone41) {
        this.templateId = id;
        this.deadZone1 = new DeadZone(deadZone10, deadZone11);
        this.deadZone2 = new DeadZone(deadZone20, deadZone21);
        this.deadZone3 = new DeadZone(deadZone30, deadZone31);
        this.deadZone4 = new DeadZone(deadZone40, deadZone41);
        // Every slot is built first and then cleared, so DeadZone(int, int) runs even for the 0, 0
        // pairs that saveTemplate writes for absent zones. A zero in either int of a pair leaves
        // that slot null.
        if(deadZone10 == 0 || deadZone11 == 0) {
            this.deadZone1 = null;
        }
        if(deadZone20 == 0 || deadZone21 == 0) {
            this.deadZone2 = null;
        }
        if(deadZone30 == 0 || deadZone31 == 0) {
            this.deadZone3 = null;
        }
        if(deadZone40 == 0 || deadZone41 == 0) {
            this.deadZone4 = null;
        }
    }

    /**
     * Index 0 gives deadZone1; -1 or 4 falls through to null, the same result as an empty slot.
     */
    public final DeadZone getDeadZone(int index) {
        switch(index) {
            case 0:
                return this.deadZone1;
            case 1:
                return this.deadZone2;
            case 2:
                return this.deadZone3;
            case 3:
                return this.deadZone4;
        }
        return null;
    }
}
