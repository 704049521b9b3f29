/*
 * Holds the package's cloud-to-device messaging permission name as a constant.
 */
package com.mivador.onlinemmo.goddess.hoodle;

public  final class Manifest {
	public static final class permission {
    	    public static final String C2D_MESSAGE="com.mivador.onlinemmo.goddess.hoodle.permission.C2D_MESSAGE";
    	}
}
