/*
 * Abstract callback base that carries a public id field and an empty, overridable handler.
 */
package com.daldalia.supermarket.base;

public abstract class  BackCall {
	
	public int whichId;
	
	public void deal(int tag,Object... obj){
		
	}

}
