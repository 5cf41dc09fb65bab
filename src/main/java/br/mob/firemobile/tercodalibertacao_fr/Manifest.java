/*
 * Holds the app's C2D_MESSAGE permission name as a string constant that code can reference.
 */
package br.mob.firemobile.tercodalibertacao_fr;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "br.mob.firemobile.tercodalibertacao_fr.permission.C2D_MESSAGE";
    }
}
